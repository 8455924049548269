// Stand-in for React Native's Arguments: makes the maps and arrays handed to JS.
package com.facebook.react.bridge;

import java.util.List;
import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    /** Nested maps and lists become maps and arrays; null gives an empty map. */
    public static WritableMap makeNativeMap(Map<String, Object> map) {
        JavaOnlyMap nativeMap = new JavaOnlyMap();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object value = toNative(entry.getValue());
                if (value == null) {
                    nativeMap.putNull(entry.getKey());
                } else if (value instanceof Boolean) {
                    nativeMap.putBoolean(entry.getKey(), (Boolean) value);
                } else if (value instanceof Number) {
                    nativeMap.putDouble(entry.getKey(), ((Number) value).doubleValue());
                } else if (value instanceof ReadableMap) {
                    nativeMap.putMap(entry.getKey(), (ReadableMap) value);
                } else if (value instanceof ReadableArray) {
                    nativeMap.putArray(entry.getKey(), (ReadableArray) value);
                } else {
                    // Any other type is stored as its toString() text here, where React Native
                    // throws IllegalArgumentException.
                    nativeMap.putString(entry.getKey(), value.toString());
                }
            }
        }
        return nativeMap;
    }

    public static ReadableArray makeNativeArray(List<?> list) {
        JavaOnlyArray array = new JavaOnlyArray();
        // A null list throws here, where React Native returns an empty array.
        for (Object value : list) {
            array.pushValue(toNative(value));
        }
        return array;
    }

    @SuppressWarnings("unchecked")
    private static Object toNative(Object value) {
        if (value instanceof Map) {
            return makeNativeMap((Map<String, Object>) value);
        }
        return value instanceof List ? makeNativeArray((List<?>) value) : value;
    }
}
