// Stand-in for the smart-home SDK's product UI info.
package com.tuya.smart.sdk.bean;

import java.io.Serializable;

public class UiInfo implements Serializable {
    private String ui;

    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }
}
