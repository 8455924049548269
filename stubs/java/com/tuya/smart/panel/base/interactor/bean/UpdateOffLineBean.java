// Stand-in for the smart-home SDK's answer to an offline-notice change.
package com.tuya.smart.panel.base.interactor.bean;

import java.io.Serializable;

public class UpdateOffLineBean implements Serializable {
    private boolean status;
    private String warnText;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getWarnText() {
        return warnText;
    }

    public void setWarnText(String warnText) {
        this.warnText = warnText;
    }
}
