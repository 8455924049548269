// Stand-in for the camera SDK's clickable settings row, optionally ticked.
package com.tuya.smart.camera.uiview.adapter.item;

public class CheckClickItem extends NormaItem {
    public enum CHECK_STATUS {
        NONE, CHECK, UNCHECK
    }

    private final CHECK_STATUS checkStatus;
    private final boolean clickable;

    public CheckClickItem(String id, String title, String subTitle, LOCATE locate, CHECK_STATUS checkStatus, boolean clickable) {
        super(id, title, subTitle, locate);
        this.checkStatus = checkStatus;
        this.clickable = clickable;
    }

    public CHECK_STATUS getCheckStatus() {
        return checkStatus;
    }

    public boolean isClickable() {
        return clickable;
    }
}
