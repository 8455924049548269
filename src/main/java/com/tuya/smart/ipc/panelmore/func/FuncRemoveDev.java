/*
 * A stateless row that supplies only its label and passes the what value to the base class.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Removes the device.
 */
public class FuncRemoveDev extends DevFunc {

    public FuncRemoveDev(int what) {
        super(what);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_remove_device;
    }
}

