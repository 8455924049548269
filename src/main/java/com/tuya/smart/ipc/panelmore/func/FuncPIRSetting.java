/*
 * A PIR sensitivity row that is shown only when the camera manager reports PIR support, with the
 * current level as its subtitle.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Opens the PIR sensitivity page; shows the current level.
 */
public class FuncPIRSetting extends DevFunc {
    private final ITuyaMqttCameraDeviceManager mManager;

    public FuncPIRSetting(ITuyaMqttCameraDeviceManager manager, int what) {
        super(what);
        mManager = manager;
    }

    @Override
    public boolean isSupport() {
        return mManager.isSupportPIR();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_pir;
    }

    @Override
    protected String getSubTitle(Context context) {
        // The raw DP_PIR value is read again on every call and turned into text through the
        // ipc_pir_levels string array.
        return FuncLabels.label(context, R.array.ipc_pir_levels, mManager.getValue(ITuyaMqttCameraDeviceManager.DP_PIR));
    }
}

