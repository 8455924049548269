/*
 * Plain data holder for one line of the voice conversation, handed to IChatView's add and update
 * methods. Every field has a getter and setter with no checks; mode is a plain int, so any value
 * other than 1 or 2 is stored as given.
 */
package com.tuya.smart.speech.bean;

/**
 * One line of the conversation: what was heard (mode 1) or the reply (mode 2).
 */
public class MessageBean {
    private long timeStamp;
    private String text;
    private int mode;
    private boolean keepSession;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isKeepSession() {
        return keepSession;
    }

    public void setKeepSession(boolean keepSession) {
        this.keepSession = keepSession;
    }
}
