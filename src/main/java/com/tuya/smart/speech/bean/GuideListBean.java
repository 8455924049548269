package com.tuya.smart.speech.bean;

import java.util.List;

/**
 * Sentences that show what can be said.
 */
public class GuideListBean {
    private List<String> voiceList;

    public List<String> getVoiceList() {
        return voiceList;
    }

    public void setVoiceList(List<String> voiceList) {
        this.voiceList = voiceList;
    }
}
