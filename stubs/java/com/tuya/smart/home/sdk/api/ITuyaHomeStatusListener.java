// Stand-in for the smart-home SDK's home status listener: devices and groups added to or removed
// from the home, and device data points reported.
package com.tuya.smart.home.sdk.api;

public interface ITuyaHomeStatusListener {
    void onDeviceAdded(String devId);

    void onDeviceRemoved(String devId);

    void onGroupAdded(long groupId);

    void onGroupRemoved(long groupId);

    void onDeviceDpUpdate(String devId, String dps);
}
