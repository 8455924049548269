// Stand-in for the smart-home SDK's global settings.
package com.tuyasmart.stencil.app;

import android.app.Application;

import com.tuya.smart.api.MicroContext;

public class GlobalConfig {
    public static boolean DEBUG;

    public static Application getApplication() {
        return MicroContext.getApplication();
    }
}
