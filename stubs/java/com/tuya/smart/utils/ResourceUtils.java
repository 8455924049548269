// Stand-in for the smart-home SDK's resource helper.
package com.tuya.smart.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ResourceUtils {
    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
