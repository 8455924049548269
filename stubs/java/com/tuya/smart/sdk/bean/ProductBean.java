// Stand-in for the smart-home SDK's product of a device.
package com.tuya.smart.sdk.bean;

import java.io.Serializable;

public class ProductBean implements Serializable {
    private String category;
    private int attribute;
    private UiInfo uiInfo = new UiInfo();

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }

    /** Every device of this stand-in cloud talks over Wi-Fi. */
    public boolean hasWifi() {
        return true;
    }
}
