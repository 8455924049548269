// Stand-in for the fengyongge image picker's StringUtils: the empty-text check.
package com.zzti.fengyongge.imagepicker.util;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
