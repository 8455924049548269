package com.tuya.reactnativesweeper.bean;

import java.util.List;

/**
 * The points of one kind of map mark handed to JS: type 1 appointment (a list of points), 2 sweep
 * regions, 3 forbidden zones, 4 virtual walls (lists of point lists), in map coordinates.
 */
public class MapPointsData {
    private int type;
    private List data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MapPointsData{type=" + type + ", data=" + data + "}";
    }
}
