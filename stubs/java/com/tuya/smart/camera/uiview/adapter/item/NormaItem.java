// Stand-in for the camera SDK's settings-list row with a subtitle and its place in its group.
package com.tuya.smart.camera.uiview.adapter.item;

public class NormaItem implements IDisplayableItem {
    public enum LOCATE {
        START, MIDDLE, END
    }

    private final String id;
    private final String title;
    private final String subTitle;
    private final LOCATE locate;

    public NormaItem(String id, String title, String subTitle, LOCATE locate) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.locate = locate;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public LOCATE getLocate() {
        return locate;
    }
}
