/*
 * A firmware settings row whose subtitle reads the OTA manager's upgradable flag. isSupport is not
 * overridden, so whether the row is shown follows DevFunc.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.devicecontrol.IPCOTAManager;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Opens the firmware upgrade page; shows whether an upgrade is waiting.
 */
public class FuncBaseFirmWareInfo extends DevFunc {
    private final IPCOTAManager mOTAManager;

    public FuncBaseFirmWareInfo(int what, IPCOTAManager otaManager) {
        super(what);
        mOTAManager = otaManager;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_firmware;
    }

    @Override
    protected String getSubTitle(Context context) {
        // Checked each time the subtitle is built, so it reflects the OTA manager's state at that
        // moment.
        return context.getString(mOTAManager.isUpgradable() ? R.string.ipc_settings_firmware_new : R.string.ipc_settings_firmware_latest);
    }
}
