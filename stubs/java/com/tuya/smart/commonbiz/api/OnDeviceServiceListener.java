// Stand-in for the smart-home framework's device-service listener.
package com.tuya.smart.commonbiz.api;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public interface OnDeviceServiceListener {
    void onDeviceAdd(String devId);

    void onDeviceRemoved(String devId);

    void onDeviceNameChanged(String devId, String name);

    void onGroupAdd(long groupId);

    void onGroupDissolved(long groupId);

    void onGroupNameChanged(long groupId, String name);

    void onShareDeviceChanged(List<DeviceBean> sharedDevices);

    void onShareFamilyRemoved();

    void onShareGroupChanged(List<GroupBean> sharedGroups);
}
