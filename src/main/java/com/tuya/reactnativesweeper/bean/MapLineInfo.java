package com.tuya.reactnativesweeper.bean;

import android.graphics.PointF;

/**
 * One edge of a map cell; flag marks an edge shared by two cells.
 */
public class MapLineInfo {
    private final PointF start;
    private final PointF end;
    private String key;
    private boolean flag;

    public MapLineInfo(PointF start, PointF end) {
        this.start = start;
        this.end = end;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public PointF getStart() {
        return start;
    }

    public PointF getEnd() {
        return end;
    }
}
