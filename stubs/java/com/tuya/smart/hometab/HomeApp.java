// Stand-in for the smart-home app shell's home set-up: the given activity becomes the "home" route.
package com.tuya.smart.hometab;

import android.support.v4.app.FragmentActivity;

import com.tuya.smart.framework.config.ModuleConfigLoader;

public class HomeApp {
    public static void init(Class<? extends FragmentActivity> homeActivity, boolean needInject) {
        if (homeActivity != null) {
            ModuleConfigLoader.getInstance().getRouteMap().put("home", homeActivity.getName());
        }
    }
}
