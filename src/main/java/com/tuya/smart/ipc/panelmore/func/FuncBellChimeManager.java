/*
 * A settings row shown when the manager reports chime support. Its subtitle names the current
 * chime from the ipc_chime_types array.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Opens the doorbell chime page; shows the chime type.
 */
public class FuncBellChimeManager extends DevFunc {
    private final ITuyaMqttCameraDeviceManager mManager;

    public FuncBellChimeManager(ITuyaMqttCameraDeviceManager manager, int what) {
        super(what);
        mManager = manager;
    }

    @Override
    public boolean isSupport() {
        return mManager.isSupportChime();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_chime;
    }

    @Override
    protected String getSubTitle(Context context) {
        // Index lookup through FuncLabels, e.g. "2" gives the third chime name; a value that
        // cannot be parsed, or falls outside the array, shows empty.
        return FuncLabels.label(context, R.array.ipc_chime_types, mManager.getValue(ITuyaMqttCameraDeviceManager.DP_CHIME));
    }
}

