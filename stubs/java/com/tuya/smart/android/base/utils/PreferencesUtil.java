// Stand-in for the smart-home SDK's base preferences, backed by SharedPreferences.
package com.tuya.smart.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.api.MicroContext;

public class PreferencesUtil {
    private static SharedPreferences prefs() {
        return MicroContext.getApplication().getSharedPreferences("tuya_base_preferences", Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }
}
