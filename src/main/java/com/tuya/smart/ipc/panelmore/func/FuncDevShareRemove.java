package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Gives back a device shared with the user.
 */
public class FuncDevShareRemove extends DevFunc {

    public FuncDevShareRemove(int what) {
        super(what);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_remove_share;
    }
}

