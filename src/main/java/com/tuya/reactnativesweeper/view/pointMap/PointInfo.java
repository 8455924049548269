package com.tuya.reactnativesweeper.view.pointMap;

/**
 * A cell of a point map in grid units, with its colour. Two infos of the same cell are equal
 * whatever their colours.
 */
public class PointInfo {
    private final int x;
    private final int y;
    private final String color;

    public PointInfo(int x, int y, String color) {
        this.x = x;
        this.y = y;
        this.color = color;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getColor() {
        return color;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PointInfo)) {
            return false;
        }
        PointInfo other = (PointInfo) o;
        return x == other.x && y == other.y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }
}
