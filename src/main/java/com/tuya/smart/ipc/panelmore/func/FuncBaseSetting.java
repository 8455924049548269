/*
 * A plain settings row holding only its what code and the basic-function title; support and
 * subtitle come from DevFunc.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Opens the basic function settings (indicator light).
 */
public class FuncBaseSetting extends DevFunc {

    public FuncBaseSetting(int what) {
        super(what);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_basic_function;
    }
}

