/*
 * Static view helpers: a click wrapper that drops taps coming too soon after the last accepted
 * one, and visibility setters that do nothing on a null view.
 */
package com.tuya.smart.uispecs.component.util;

import android.os.SystemClock;
import android.view.View;

/**
 * View helpers of the UI kit.
 */
public final class ViewUtil {
    /**
     * A second click within this many milliseconds of the last is dropped.
     */
    private static final long CLICK_INTERVAL = 500;

    private ViewUtil() {
    }

    public static void preventRepeatedClick(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            // Starting at minus the interval lets the first click through, since elapsedRealtime
            // is never negative: now - (-500) >= 500.
            private long mLastClick = -CLICK_INTERVAL;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // A dropped click leaves mLastClick alone, so taps at 1000, 1300 and 1600 ms pass,
                // drop and pass.
                if (now - mLastClick >= CLICK_INTERVAL) {
                    mLastClick = now;
                    listener.onClick(v);
                }
            }
        });
    }

    public static void setViewGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setViewVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
