package com.tuya.smart.homepage.view.bean;

import android.text.TextUtils;

/**
 * One tab of the home list: a room of the current home, or the tab that holds every device.
 */
public class RoomUIBean {
    /**
     * Id of the tab that shows all devices and groups of the home.
     */
    public static final long ID_ALL = -1;

    private long mId;
    private String mName;

    public RoomUIBean(long id, String name) {
        mId = id;
        mName = name;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RoomUIBean)) {
            return false;
        }
        RoomUIBean other = (RoomUIBean) o;
        return mId == other.mId && TextUtils.equals(mName, other.mName);
    }

    @Override
    public int hashCode() {
        return (int) (mId ^ (mId >>> 32));
    }
}
