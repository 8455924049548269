package com.tuya.smart.homepage.shortcut;

/**
 * Reads one dp of a device for its shortcut: its title and the dps to send.
 */
public abstract class BaseShortcutDataParser<T> {
    protected String mDpId;
    protected T mData;

    public BaseShortcutDataParser(String dpId, T data) {
        mDpId = dpId;
        mData = data;
    }

    public abstract String getTitle();
}
