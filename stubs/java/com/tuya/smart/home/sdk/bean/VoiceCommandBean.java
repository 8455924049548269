// Stand-in for the smart-home SDK's answer to a voice command.
package com.tuya.smart.home.sdk.bean;

import java.io.Serializable;

public class VoiceCommandBean implements Serializable {
    private String dmText;
    private boolean keepSession;

    public String getDmText() {
        return dmText;
    }

    public void setDmText(String dmText) {
        this.dmText = dmText;
    }

    public boolean isKeepSession() {
        return keepSession;
    }

    public void setKeepSession(boolean keepSession) {
        this.keepSession = keepSession;
    }
}
