/*
 * Holds one message filled by parsing. state is the only field with a setter, so the read status
 * can change in memory while the other fields stay as parsed.
 */
package com.lanmefen.jijiahui.model;

/**
 * One message of the user: state 0 unread, 1 read.
 */
public class MessageModel {
    private String id;
    private String title;
    private String content;
    private String create_time;
    private String redirect_url;
    private int state;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
