package com.tuya.smart.family.model;

import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;

import java.util.List;

public interface IFamilyDeviceModel {

    void getFamilyDevicesList(long homeId);

    /**
     * Orders the devices of the home last loaded.
     */
    void sortFamilyDevices(List<DeviceAndGroupInHomeBean> list);
}
