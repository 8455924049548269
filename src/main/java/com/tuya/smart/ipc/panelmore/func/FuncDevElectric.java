/*
 * A settings row shown when the manager reports battery support. Its subtitle is the raw battery
 * data point value with a percent sign.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Opens the battery page; shows the battery level.
 */
public class FuncDevElectric extends DevFunc {
    private final ITuyaMqttCameraDeviceManager mManager;

    public FuncDevElectric(ITuyaMqttCameraDeviceManager manager, int what) {
        super(what);
        mManager = manager;
    }

    @Override
    public boolean isSupport() {
        return mManager.isSupportElectric();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_electric;
    }

    @Override
    protected String getSubTitle(Context context) {
        Object value = mManager.getValue(ITuyaMqttCameraDeviceManager.DP_ELECTRIC);
        // A missing value shows empty; any other value is appended as-is, e.g. 85 shows "85%".
        return value == null ? "" : value + "%";
    }
}

