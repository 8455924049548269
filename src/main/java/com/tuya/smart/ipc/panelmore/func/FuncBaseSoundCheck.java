/*
 * A settings row shown when the manager reports sound-check support. Its subtitle shows on or off
 * from the manager's open flag.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Opens the sound detection page; shows whether it is on.
 */
public class FuncBaseSoundCheck extends DevFunc {
    private final ITuyaMqttCameraDeviceManager mManager;

    public FuncBaseSoundCheck(ITuyaMqttCameraDeviceManager manager) {
        // The what code is fixed here rather than taken from the caller, unlike the sibling rows.
        super(1218);
        mManager = manager;
    }

    @Override
    public boolean isSupport() {
        return mManager.isSupportSoundCheck();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_sound_check;
    }

    @Override
    protected String getSubTitle(Context context) {
        return context.getString(mManager.isSoundCheckOpen() ? R.string.ipc_settings_status_on : R.string.ipc_settings_status_off);
    }
}

