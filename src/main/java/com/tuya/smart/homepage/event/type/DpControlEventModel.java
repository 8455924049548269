package com.tuya.smart.homepage.event.type;

/**
 * A control request from the home list: type 0 toggles the switch of the item with UI id uiId,
 * type 1 asks to set the dp dpId of that item.
 */
public class DpControlEventModel {
    public static final int TYPE_SWITCH = 0;

    private boolean mAdmin;
    private String mUiId;
    private boolean mGroup;
    private int mType;
    private String mDpId;
    private String mIconFont;

    public void setAdmin(boolean admin) {
        mAdmin = admin;
    }

    public String getUiId() {
        return mUiId;
    }

    public void setUiId(String uiId) {
        mUiId = uiId;
    }

    public void setGroup(boolean group) {
        mGroup = group;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getDpId() {
        return mDpId;
    }

    public void setDpId(String dpId) {
        mDpId = dpId;
    }

    public void setIconFont(String iconFont) {
        mIconFont = iconFont;
    }
}
