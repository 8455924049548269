// Stand-in for the camera SDK's cloud recording piece: its media prefix and bounds in seconds.
package com.tuya.smart.camera.uiview.bean;

public class TimePieceBean {
    private int prefix;
    private int startTime;
    private int endTime;
    private int playTime;

    public int getPrefix() {
        return prefix;
    }

    public void setPrefix(int prefix) {
        this.prefix = prefix;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public long getStartTimeInMillisecond() {
        return startTime * 1000L;
    }
}
