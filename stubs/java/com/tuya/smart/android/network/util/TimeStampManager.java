// Stand-in for the smart-home SDK's cloud clock.
package com.tuya.smart.android.network.util;

public class TimeStampManager {
    private static final TimeStampManager INSTANCE = new TimeStampManager();

    public static TimeStampManager instance() {
        return INSTANCE;
    }

    /** Seconds since the epoch. */
    public long getCurrentTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }
}
