package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * One page of a bottom tab dialog: a title and the names to choose from.
 */
public class ContentViewPagerBean {
    private String mTitle;
    private String[] mNames;
    /**
     * Position of the chosen name; -1 for none.
     */
    private int mCurrent;

    public ContentViewPagerBean(String title, String[] names, int current) {
        mTitle = title;
        mNames = names;
        mCurrent = current;
    }

    public String getTitle() {
        return mTitle;
    }

    public String[] getNames() {
        return mNames;
    }

    public int getCurrent() {
        return mCurrent;
    }
}
