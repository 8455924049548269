// Stand-in for React Native's JavaOnlyArray: a ReadableArray kept in a Java list.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class JavaOnlyArray implements ReadableArray {
    private final List<Object> mBackingList = new ArrayList<>();

    public void pushValue(Object value) {
        mBackingList.add(value);
    }

    @Override
    public int size() {
        return mBackingList.size();
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) mBackingList.get(index);
    }

    @Override
    public ReadableArray getArray(int index) {
        return (ReadableArray) mBackingList.get(index);
    }

    @Override
    public ArrayList<Object> toArrayList() {
        // Nested maps and arrays become HashMap and ArrayList here; React Native's JavaOnlyArray
        // returns a shallow copy instead.
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : mBackingList) {
            list.add(toJava(value));
        }
        return list;
    }

    static Object toJava(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        }
        return value instanceof ReadableArray ? ((ReadableArray) value).toArrayList() : value;
    }

    @Override
    public String toString() {
        return mBackingList.toString();
    }
}
