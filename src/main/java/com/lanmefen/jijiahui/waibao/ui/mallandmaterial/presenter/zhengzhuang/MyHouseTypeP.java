/*
 * Presenter for MyHouseTypeFragment that reads and edits a room's layout data over the Api: it
 * loads all positions of a room, adds a position, loads the selected room's info and saves an area
 * value. Each method fires one asynchronous request and returns immediately. The fragment callback
 * of the same name receives the BaseResponse, and every failure goes to the shared showError. No
 * state is kept between calls, so after a write the fragment has to issue a read again itself to
 * see fresh data.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.presenter.zhengzhuang;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.BaseResponse;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.RoomInfoModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang.RoomPositionModel;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.zhengzhuang.MyHouseTypeFragment;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.net.Api;

import java.util.List;

public class MyHouseTypeP extends XPresent<MyHouseTypeFragment> {

    /**
     * The positions come back as a list inside the response, and the list is passed to the
     * fragment without being inspected.
     */
    public void getRoomPositionAll(String userId, String roomId) {
        Api.getInstance().getRoomPositionAll(userId, roomId, new ApiSubscriber<BaseResponse<List<RoomPositionModel>>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV())
                    getV().showError(error);
            }

            @Override
            public void onNext(BaseResponse<List<RoomPositionModel>> response) {
                if (hasV())
                    getV().getRoomPositionAll(response);
            }
        });
    }

    /**
     * Only the BaseResponse wrapper comes back, not the created position.
     */
    public void postAddRoomPosition(String roomId, String name, String position) {
        Api.getInstance().postAddRoomPosition(roomId, name, position, new ApiSubscriber<BaseResponse<Object>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV())
                    getV().showError(error);
            }

            @Override
            public void onNext(BaseResponse<Object> response) {
                if (hasV())
                    getV().postAddRoomPosition(response);
            }
        });
    }

    public void getSelectRoom(String userId, String roomId) {
        Api.getInstance().getSelectRoom(userId, roomId, new ApiSubscriber<BaseResponse<RoomInfoModel>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV())
                    getV().showError(error);
            }

            @Override
            public void onNext(BaseResponse<RoomInfoModel> response) {
                if (hasV())
                    getV().getSelectRoom(response);
            }
        });
    }

    /**
     * This call is keyed by areaId rather than roomId. Unit and area are sent as strings, so any
     * numeric formatting or validation has to happen before this call.
     */
    public void postRoomArea(String areaId, String unit, String area) {
        Api.getInstance().postRoomArea(areaId, unit, area, new ApiSubscriber<BaseResponse<Object>>() {
            @Override
            protected void onFail(NetError error) {
                if (hasV())
                    getV().showError(error);
            }

            @Override
            public void onNext(BaseResponse<Object> response) {
                if (hasV())
                    getV().postRoomArea(response);
            }
        });
    }
}
