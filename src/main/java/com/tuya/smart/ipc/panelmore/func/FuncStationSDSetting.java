/*
 * A base-station storage row that is shown only when the manager reports station storage type
 * support. It uses the memory card label and adds no subtitle.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Opens the base station's storage page.
 */
public class FuncStationSDSetting extends DevFunc {
    private final ITuyaMqttCameraDeviceManager mManager;

    public FuncStationSDSetting(int what, ITuyaMqttCameraDeviceManager manager) {
        super(what);
        mManager = manager;
    }

    @Override
    public boolean isSupport() {
        return mManager.isSupportStationStorageType();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_sd_card;
    }
}

