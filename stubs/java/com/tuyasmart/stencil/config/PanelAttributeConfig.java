// Stand-in for the smart-home SDK's panel attributes: Amazon Echo support is a product attribute bit.
package com.tuyasmart.stencil.config;

import android.content.Context;

import com.tuya.smart.sdk.bean.DeviceBean;

public class PanelAttributeConfig {
    private static final int ATTRIBUTE_ECHO = 1 << 10;

    public static boolean isSupportEcho(Context context, DeviceBean device) {
        return device != null && device.getProductBean() != null
                && (device.getProductBean().getAttribute() & ATTRIBUTE_ECHO) != 0;
    }
}
