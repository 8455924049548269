/*
 * Reads one entry of this app's manifest meta-data through PackageManager and returns it as text
 * whatever type it holds.
 */
package com.tuya.smart.personal.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ResUtils {

    /**
     * The application meta-data value under key, or "" when there is none.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Both checks are needed: an app without meta-data has a null bundle, and a missing
            // key gives null. A numeric value such as 5 comes back as "5" through String.valueOf.
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is looked up, and a lookup failure is only printed before the
            // empty fallback below.
            e.printStackTrace();
        }
        return "";
    }
}
