package com.tuya.smart.personal.base.bean;

/**
 * A feedback the cloud has taken.
 */
public class FeedbackMsgBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
