/*
 * Presenter that submits a room booking form (name, phone, loupan, area, date, type) through the
 * Api and reports the outcome to BookingRoomActivity. A failure goes to showError as a NetError,
 * and a reply goes to postBookingRoom as the raw response.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.zhengzhuang;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang.BookingRoomActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

public class BookingRoomP extends XPresent<BookingRoomActivity> {

    /**
     * The payload is typed Object, so the activity can judge the result only from the BaseResponse
     * wrapper itself.
     */
    public void postBookingRoom(String name, String phone, String loupan, String area, String date, Integer type) {
        Api.getInstance().postBookingRoom(name, phone, loupan, area, date, type, new ApiSubscriber<BaseResponse<Object>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV())
                    getV().showError(error);
            }

            @Override
            public void onNext(BaseResponse<Object> response) {
                if (hasV())
                    getV().postBookingRoom(response);
            }
        });
    }
}
