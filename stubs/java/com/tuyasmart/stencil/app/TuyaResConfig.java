// Stand-in for the smart-home SDK's app resources: the notification icon given at start-up.
package com.tuyasmart.stencil.app;

import com.tuya.smart.initializer.ResourceInitializer;

public class TuyaResConfig {
    public static int getPushIconResId() {
        return ResourceInitializer.getSmallIconId();
    }
}
