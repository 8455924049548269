// Stand-in for the smart-home SDK's string helper.
package com.tuya.smart.utils;

import android.content.Context;

public class StringUtils {
    public static String format(Context context, int formatId, Object... args) {
        return String.format(context.getString(formatId), args);
    }
}
