/*
 * Presenter for booking a designer. postReservationDesigner passes the user's name, mobile,
 * address, house type and remark to the Api instance. It then relays the failure, or the
 * BaseResponse<Object> result, to the attached DesignerReservationActivity.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.designer;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.DesignerReservationActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

public class DesignerReservationP extends XPresent<DesignerReservationActivity> {

    /**
     * 预约设计师
     */
    public void postReservationDesigner(String token, String userId, String name, String mobile, String address, String houserType, String remark) {
        // No field is checked here, so empty or null form values go to Api as given, and any
        // required-field checks belong before this call.
        Api.getInstance().postReservationDesigner(token, userId, name, mobile, address, houserType, remark, new ApiSubscriber<BaseResponse<Object>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV()) {
                    getV().showError(error);
                }
            }

            @Override
            public void onNext(BaseResponse<Object> data) {
                if (hasV()) {
                    getV().postReservationDesigner(data);
                }
            }
        });
    }
}
