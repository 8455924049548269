/*
 * Value for one message kind. All five fields are set in the constructor and only read afterwards.
 * MessageCenterActivity shows its title and new mark, and passes its type and title on to the
 * message list.
 */
package com.tuya.smart.personal.base.bean;

/**
 * A message kind of the message center (1 alarm, 2 family, 3 notification) with its new-message
 * mark.
 */
public class MessageContainerBean {
    private String title;
    /**
     * Sent as EXTRA_MSG_TYPE; a value of 0 would open the kinds list again instead of messages.
     */
    private int type;
    private boolean hasNew;
    private String contentDescription;
    private String eventId;

    public MessageContainerBean(String title, int type, boolean hasNew, String contentDescription, String eventId) {
        this.title = title;
        this.type = type;
        this.hasNew = hasNew;
        this.contentDescription = contentDescription;
        this.eventId = eventId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public String getEventId() {
        return eventId;
    }
}
