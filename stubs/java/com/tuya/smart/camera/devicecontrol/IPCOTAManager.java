// Stand-in for the camera SDK's firmware check, from the device's upgrade status.
package com.tuya.smart.camera.devicecontrol;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Answers from the device's upgrade status (an upgrade is waiting when one of its modules has
 * status 1), as a FIRMWARE_UPGRADE REQUEST_STATUS event whose obj is that Boolean.
 */
public class IPCOTAManager {
    private final String mDevId;
    private final CameraNotifyEvent mListener;

    public IPCOTAManager(String devId, CameraNotifyEvent listener) {
        mDevId = devId;
        mListener = listener;
    }

    public boolean isUpgradable() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (device != null) {
            for (DeviceBean.DevUpgradeStatus status : device.getDevUpgradeStatus()) {
                if (status.getUpgradeStatus() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public void checkFirmwareVersionUpdate() {
        final boolean upgradable = isUpgradable();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onEventMainThread(new CameraNotifyModel(mDevId, CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                        CameraNotifyModel.SUB_ACTION.REQUEST_STATUS, 1, upgradable));
            }
        });
    }
}
