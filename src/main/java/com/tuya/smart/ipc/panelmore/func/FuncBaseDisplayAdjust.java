/*
 * A settings row shown only when the camera supports the flip data point. It carries the caller's
 * what code and overrides no subtitle.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Opens the picture settings (flip).
 */
public class FuncBaseDisplayAdjust extends DevFunc {
    private final ITuyaMqttCameraDeviceManager mManager;

    public FuncBaseDisplayAdjust(ITuyaMqttCameraDeviceManager manager, int what) {
        super(what);
        mManager = manager;
    }

    @Override
    public boolean isSupport() {
        // Visibility hangs on the flip point alone.
        return mManager.isSupport(ITuyaMqttCameraDeviceManager.DP_FLIP);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_display_adjust;
    }
}

