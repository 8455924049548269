/*
 * A memory card row that is shown only when the manager reports SD card status support.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Opens the memory card page; shows the card status.
 */
public class FuncSDSetting extends DevFunc {
    private final ITuyaMqttCameraDeviceManager mManager;

    public FuncSDSetting(int what, ITuyaMqttCameraDeviceManager manager) {
        super(what);
        mManager = manager;
    }

    @Override
    public boolean isSupport() {
        return mManager.isSupportSDcardStatus();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_sd_card;
    }

    @Override
    protected String getSubTitle(Context context) {
        // DP_SD_STATUS is read on every subtitle build and turned into text through the
        // ipc_sd_status array, so a status change shows once the list is rebuilt.
        return FuncLabels.label(context, R.array.ipc_sd_status, mManager.getValue(ITuyaMqttCameraDeviceManager.DP_SD_STATUS));
    }
}

