package com.tuya.smart.speech.bean;

/**
 * The recognition service's answer to an uploaded recording.
 */
public class AsrBean {
    private String asrText;

    public String getAsrText() {
        return asrText;
    }

    public void setAsrText(String asrText) {
        this.asrText = asrText;
    }
}
