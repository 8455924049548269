/*
 * A room management page: it gets the rooms, the home's devices, and whether loading, saving or
 * deleting worked; failures give message, then code.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;

import java.util.List;

public interface IRoomManageView {

    void updateData(List<TRoomBean> rooms);

    void getRoomListFail(String error, String errorCode);

    void saveFail(String error, String errorCode);

    void saveSuc();

    void deleteRoomFail(String error, String errorCode);

    void deleteRoomSuc();

    /**
     * Every device and group of the home.
     */
    void getDevTypeData(List<DeviceInRoomBean> devices);
}
