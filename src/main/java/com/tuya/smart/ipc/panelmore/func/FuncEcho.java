/*
 * Declares the echo menu entry and leaves row building and actions to DevFunc. Support is decided
 * once, in the constructor, from the panel attribute config for the given device.
 */
package com.tuya.smart.ipc.panelmore.func;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.config.PanelAttributeConfig;

public class FuncEcho extends DevFunc {

    private boolean mIsSupportEcho = false;

    public FuncEcho(int whatMsg, DeviceBean deviceBean) {
        super(whatMsg);
        // Computed only once, so later changes to the device's attributes never reach isSupport.
        mIsSupportEcho = PanelAttributeConfig.isSupportEcho(MicroContext.getApplication(), deviceBean);
    }

    @Override
    public boolean isSupport() {
        return mIsSupportEcho;
    }

    @Override
    public int getNameResId() {
        return R.string.menu_title_echo;
    }
}
