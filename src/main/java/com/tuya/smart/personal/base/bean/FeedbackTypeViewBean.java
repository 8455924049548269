package com.tuya.smart.personal.base.bean;

/**
 * A row of the feedback-type list: a group title (type 0) or a topic (type 1); place 2 marks the
 * last topic of a group, 1 the others.
 */
public class FeedbackTypeViewBean {
    private int type;
    private String title;
    private int place;
    private int hdType;
    private String hdId;
    private String contentDescription;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public int getHdType() {
        return hdType;
    }

    public void setHdType(int hdType) {
        this.hdType = hdType;
    }

    public String getHdId() {
        return hdId;
    }

    public void setHdId(String hdId) {
        this.hdId = hdId;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }
}
