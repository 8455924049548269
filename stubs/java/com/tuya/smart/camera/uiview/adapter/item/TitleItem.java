// Stand-in for the camera SDK's settings-list group header.
package com.tuya.smart.camera.uiview.adapter.item;

public class TitleItem implements IDisplayableItem {
    private final String id;
    private final String title;

    public TitleItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
