package com.tuya.smart.scene.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeTransferUtils {

    /**
     * "18:30" -> "06:30 PM"; a time that does not parse is returned as it is.
     */
    public static String twentyfourTo12(String time) {
        try {
            return new SimpleDateFormat("hh:mm a", Locale.getDefault())
                    .format(new SimpleDateFormat("HH:mm", Locale.US).parse(time));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }
}
