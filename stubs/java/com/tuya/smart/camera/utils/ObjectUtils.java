// Stand-in for the camera SDK's value helper.
package com.tuya.smart.camera.utils;

public class ObjectUtils {
    public static long getLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
