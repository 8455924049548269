/*
 * A base-station restart row that is shown only when the manager supports DP_STATION_RESTART. It
 * uses the same ipc_settings_restart label as the camera's restart row, so the two differ only in
 * their check and their what value.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Restarts the base station after a confirmation.
 */
public class FuncRestartStationDev extends DevFunc {
    private final ITuyaMqttCameraDeviceManager mManager;

    public FuncRestartStationDev(int what, ITuyaMqttCameraDeviceManager manager) {
        super(what);
        mManager = manager;
    }

    @Override
    public boolean isSupport() {
        return mManager.isSupport(ITuyaMqttCameraDeviceManager.DP_STATION_RESTART);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_restart;
    }
}

