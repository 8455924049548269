// Stand-in for the camera SDK's click throttle: a click within 500 ms of the last one is dropped.
package com.tuya.smart.camera.utils;

import android.os.SystemClock;

public class RXClickUtils {
    private static long sLastClick;

    public interface IViewClick {
        void onClick();
    }

    public static void clickView(IViewClick click) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClick != 0 && now - sLastClick < 500) {
            return;
        }
        sLastClick = now;
        click.onClick();
    }
}
