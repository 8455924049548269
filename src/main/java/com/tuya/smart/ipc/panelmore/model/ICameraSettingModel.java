/*
 * Defines what the camera settings screen asks of its model: list data for display, click and
 * switch handling, PIR, restart, removal, firmware check and offline notice actions, device
 * identity getters, and onDestroy to end its use.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraSettingModel {
    void onOperateClickItem(String id);

    void onOperateSwitchItem(String id, boolean isChecked);

    void renameTitle(String name);

    void updateDeviceName();

    void updateDevicePosition();

    List<IDisplayableItem> getListShowData();

    int getPIRValue();

    void setPIRValue(PIRMode mode);

    void publishPIR();

    void restartDevice();

    void restartStationDevice();

    void enableMotionTracking(boolean enable);

    void removeDevice();

    void removeShareDevice();

    void checkVersion();

    void setOfflineNotice(boolean offlineNotice);

    String getProductId();

    String getDevId();

    String getUUID();

    String getDeviceName();

    void onDestroy();
}
