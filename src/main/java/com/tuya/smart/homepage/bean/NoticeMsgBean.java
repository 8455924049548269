/*
 * A notice's id, type, title, content and button text, readable through getters only; no code here
 * writes them.
 */
package com.tuya.smart.homepage.bean;

/**
 * A notice for the user, shown full screen by UserTipsActivity.
 */
public class NoticeMsgBean {
    private long id;
    private int type;
    private String title;
    private String content;
    private String buttonText;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getButtonText() {
        return buttonText;
    }
}
