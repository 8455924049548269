// Stand-in for the camera SDK's calendar helper.
package com.tuya.smart.camera.uiview.timerrulerview;

import java.util.Calendar;

public class CalendarUtils {
    /** The first millisecond of the day after the one holding ms (local time). */
    public static long getTodayEnd(long ms) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
