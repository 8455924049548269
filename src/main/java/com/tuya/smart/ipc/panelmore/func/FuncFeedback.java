/*
 * A plain settings row holding only its what code and the feedback title.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Opens help and feedback for this device.
 */
public class FuncFeedback extends DevFunc {

    public FuncFeedback(int what) {
        super(what);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_feedback;
    }
}

