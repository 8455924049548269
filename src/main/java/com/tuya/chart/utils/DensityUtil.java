/*
 * Converts dp to whole pixels for the screen density.
 */
package com.tuya.chart.utils;

import android.content.Context;

public class DensityUtil {
    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        // For 3dp at density 1.5, 4.5 + 0.5 truncates to 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
