// Stand-in for the camera SDK's settings-list row.
package com.tuya.smart.camera.uiview.adapter.item;

public interface IDisplayableItem {
    String getId();

    String getTitle();
}
