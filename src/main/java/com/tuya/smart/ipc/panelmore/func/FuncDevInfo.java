/*
 * A plain settings row holding only its what code and the device-info title.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Opens the device information page.
 */
public class FuncDevInfo extends DevFunc {

    public FuncDevInfo(int what) {
        super(what);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_device_info;
    }
}

