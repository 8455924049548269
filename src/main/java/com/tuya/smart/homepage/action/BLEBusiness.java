package com.tuya.smart.homepage.action;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Bluetooth reachability of the home's devices.
 */
public enum BLEBusiness {
    INSTANCE;

    /**
     * True when the device answers over Bluetooth, which the SDK reports as local online.
     */
    public boolean queryBLEDevOnlineStatus(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return deviceBean != null && Boolean.TRUE.equals(deviceBean.getIsLocalOnline());
    }
}
