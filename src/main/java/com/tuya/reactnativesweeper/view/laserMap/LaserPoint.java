package com.tuya.reactnativesweeper.view.laserMap;

/**
 * A point of a laser map's path, in map coordinates; skip 1 marks a jump, so no line leads to it.
 */
public class LaserPoint {
    private float x;
    private float y;
    private int skip;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }
}
