package com.tuya.smart.homepage.view.bean;

/**
 * An unread warning of a device, shown on its card.
 */
public class MonitorUIBean {
    private int mLevel;
    private long mTimeStamp;
    private String mWornId;

    public void setLevel(int level) {
        mLevel = level;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public void setWornId(String wornId) {
        mWornId = wornId;
    }
}
