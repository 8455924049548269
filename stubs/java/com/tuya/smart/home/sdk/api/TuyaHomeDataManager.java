// Stand-in for the smart-home SDK's data cache: the cloud's homes, devices and groups.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * Each lookup goes straight to the TuyaCloud singleton, with no request made.
 */
public class TuyaHomeDataManager {
    public HomeBean getHomeBean(long homeId) {
        return TuyaCloud.getInstance().getHome(homeId);
    }

    public DeviceBean getDeviceBean(String devId) {
        return TuyaCloud.getInstance().getDevice(devId);
    }

    public GroupBean getGroupBean(long groupId) {
        return TuyaCloud.getInstance().getGroup(groupId);
    }

    public RoomBean getDeviceRoomBean(String devId) {
        return TuyaCloud.getInstance().getDeviceRoom(devId);
    }
}
