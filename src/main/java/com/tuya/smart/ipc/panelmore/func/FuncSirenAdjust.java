/*
 * A siren row that is shown when the manager supports a volume slider, a duration slider or both.
 * Either one alone is enough to list the row.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Opens the siren volume and duration page.
 */
public class FuncSirenAdjust extends DevFunc {
    private final ITuyaMqttCameraDeviceManager mManager;

    public FuncSirenAdjust(ITuyaMqttCameraDeviceManager manager, int what) {
        super(what);
        mManager = manager;
    }

    @Override
    public boolean isSupport() {
        return mManager.isSupportSirenVolumeProgress() || mManager.isSupportSirenDurationProgress();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_siren;
    }
}

