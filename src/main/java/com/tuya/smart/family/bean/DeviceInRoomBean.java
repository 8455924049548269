/*
 * A plain holder with getters and setters; it is Serializable so a list of them can travel as an
 * intent extra, as RoomSettingActivity reads them.
 */
package com.tuya.smart.family.bean;

import java.io.Serializable;

/**
 * A device or a group (type from BizParentTypeEnum) with the room it is in; a group's id is its
 * number as text.
 */
public class DeviceInRoomBean implements Serializable {

    /**
     * Compared by string equality to decide room membership; for groups it is also parsed as a
     * long.
     */
    private String id;
    private String name;
    /**
     * When null or empty, the room settings list shows the name without a room suffix.
     */
    private String roomName;
    /**
     * Compared against BizParentTypeEnum values; 2 marks a group.
     */
    private int type;
    private String iconUrl;
    private int displayOrder;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
}
