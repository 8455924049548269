// Stand-in for the smart-home SDK's foreground activity: the one attached last, else the resumed one.
package com.tuyasmart.stencil.app;

import android.app.Activity;

import com.tuya.smart.utils.ActivityStackUtil;

public class Constant {
    private static Activity sAttached;

    public static void attachActivity(Activity activity) {
        sAttached = activity;
    }

    public static void detachActivity(Activity activity) {
        if (sAttached == activity) {
            sAttached = null;
        }
    }

    public static Activity getForeActivity() {
        return sAttached != null ? sAttached : ActivityStackUtil.getForeActivity();
    }
}
