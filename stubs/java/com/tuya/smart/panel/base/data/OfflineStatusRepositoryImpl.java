// Stand-in for the smart-home panel's offline-notice store: a device's "tell me when it goes
// offline" switch, kept in the cloud's account settings; Wi-Fi devices support it.
package com.tuya.smart.panel.base.data;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.bean.DeviceBean;

public class OfflineStatusRepositoryImpl {
    public boolean isSupported(String devId) {
        DeviceBean device = TuyaCloud.getInstance().getDevice(devId);
        return device != null && device.isWifiDevice();
    }

    public boolean getStatus(String devId) {
        return (Boolean) TuyaCloud.getInstance().getSetting("device.offline.notice." + devId, Boolean.FALSE);
    }

    public void setStatus(String devId, boolean open) throws TuyaCloud.CloudException {
        if (!isSupported(devId)) {
            throw new TuyaCloud.CloudException("NOT_SUPPORT", "设备没有离线提醒");
        }
        TuyaCloud.getInstance().putSetting("device.offline.notice." + devId, open);
    }
}
