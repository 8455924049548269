package com.tuya.smart.personal.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * @param time    a time in seconds, as the cloud gives it
     * @param pattern a SimpleDateFormat pattern, e.g. "dd"
     */
    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time * 1000L));
    }
}
