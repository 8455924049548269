/*
 * Wraps android.util.Log so d and e print only when BuildConfig.DEBUG is true. String.valueOf
 * turns a null message into the text null.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util;

import android.util.Log;

/**
 * Log output of the mall screens, written only in debug builds.
 */
public class LogUtils {
    private static final String TAG = "mall";
    private static final boolean ENABLED = com.lanmefen.jijiahui.BuildConfig.DEBUG;

    public static void d(String tag, String msg) {
        if (ENABLED) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (ENABLED) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
