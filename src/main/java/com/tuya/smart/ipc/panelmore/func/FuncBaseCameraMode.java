/*
 * A settings row shown only when the camera supports the work-mode data point. Its subtitle names
 * the current mode from the ipc_work_modes array.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Opens the work mode page; shows the current mode.
 */
public class FuncBaseCameraMode extends DevFunc {
    private final ITuyaMqttCameraDeviceManager mManager;

    public FuncBaseCameraMode(ITuyaMqttCameraDeviceManager manager, int what) {
        super(what);
        mManager = manager;
    }

    @Override
    public boolean isSupport() {
        return mManager.isSupport(ITuyaMqttCameraDeviceManager.DP_WORK_MODE);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_work_mode;
    }

    @Override
    protected String getSubTitle(Context context) {
        // FuncLabels picks the name by index, e.g. 1 or "1" gives the second entry; a value that
        // cannot be parsed, or falls outside the array, shows empty.
        return FuncLabels.label(context, R.array.ipc_work_modes, mManager.getValue(ITuyaMqttCameraDeviceManager.DP_WORK_MODE));
    }
}

