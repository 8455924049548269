/*
 * Fixes smooth paging speed at 30 ms per inch of travel, whatever the screen density. At 480 dpi
 * that is 30 / 480 = 0.0625 ms per pixel, so a 1080-pixel page takes about 67.5 ms.
 */
package com.tuya.smart.ipc.camera.multipanel.widget;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

public class PagerGridSmoothScroller extends LinearSmoothScroller {
    private static final float MILLISECONDS_PER_INCH = 30f;

    public PagerGridSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }
}
