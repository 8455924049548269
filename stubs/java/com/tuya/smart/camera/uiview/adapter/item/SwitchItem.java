// Stand-in for the camera SDK's settings row with a switch.
package com.tuya.smart.camera.uiview.adapter.item;

public class SwitchItem extends NormaItem {
    private final boolean checked;

    public SwitchItem(String id, String title, LOCATE locate, boolean checked) {
        super(id, title, null, locate);
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
