// Stand-in for the camera SDK's activity helper: closes the camera module's screens.
package com.tuya.smart.camera.utils;

import com.tuya.smart.utils.ActivityStackUtil;

public class ActivityUtils {
    public static void finishCamera() {
        ActivityStackUtil.finishActivities("com.tuya.smart.ipc.");
    }
}
