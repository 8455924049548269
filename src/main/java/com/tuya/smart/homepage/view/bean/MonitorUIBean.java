package com.tuya.smart.homepage.view.bean;

/**
 * An unread warning of a device, shown on its card.
 */
public class MonitorUIBean {
    private int mLevel;
    private long mTimeStamp;
    private String mWornId;

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public String getWornId() {
        return mWornId;
    }

    public void setWornId(String wornId) {
        mWornId = wornId;
    }
}
