package com.tuya.smart.homepage.view.bean;

/**
 * Home-wide settings handed to the list views with each data update.
 */
public class HomeProperty {
    private Style mStyle = Style.TYPE_FEW;
    private boolean mAdmin;

    public Style getStyle() {
        return mStyle;
    }

    public void setStyle(Style style) {
        mStyle = style;
    }

    public void setAdmin(boolean admin) {
        mAdmin = admin;
    }
}
