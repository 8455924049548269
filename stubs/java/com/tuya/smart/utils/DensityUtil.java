// Stand-in for the smart-home SDK's screen-size helper.
package com.tuya.smart.utils;

import android.content.Context;

public class DensityUtil {
    public static int getScreenDispalyWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
