package com.tuya.smart.family.view;

import java.util.List;

public interface IFamilyDevicesView {

    /**
     * The home's devices and groups (DeviceInRoomBean) in the home's order.
     */
    void getFamilyDevices(List list);

    void getFamilyDevicesFail();

    void updateFamilyDevicesListSuccess();

    void updateFamilyDevicesListFail(String errorCode, String error);
}
