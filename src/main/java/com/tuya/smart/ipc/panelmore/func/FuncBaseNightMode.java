/*
 * A settings row shown only when the camera supports the night-vision data point. Its subtitle
 * names the current mode from the ipc_night_modes array.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Opens the night vision page; shows the current mode.
 */
public class FuncBaseNightMode extends DevFunc {
    private final ITuyaMqttCameraDeviceManager mManager;

    public FuncBaseNightMode(ITuyaMqttCameraDeviceManager manager, int what) {
        super(what);
        mManager = manager;
    }

    @Override
    public boolean isSupport() {
        return mManager.isSupport(ITuyaMqttCameraDeviceManager.DP_NIGHT_VISION);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_night_mode;
    }

    @Override
    protected String getSubTitle(Context context) {
        // Resolved by index through FuncLabels, e.g. value 0 gives the first mode name; a
        // non-numeric or out-of-range value shows empty.
        return FuncLabels.label(context, R.array.ipc_night_modes, mManager.getValue(ITuyaMqttCameraDeviceManager.DP_NIGHT_VISION));
    }
}

