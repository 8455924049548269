package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Opens the scenes and automations that use this device.
 */
public class FuncManualAndSmart extends DevFunc {

    public FuncManualAndSmart(int what) {
        super(what);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_manual_and_smart;
    }
}

