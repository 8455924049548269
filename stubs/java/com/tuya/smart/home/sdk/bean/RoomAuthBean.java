// Stand-in for the smart-home SDK's room permission of a member.
package com.tuya.smart.home.sdk.bean;

import java.io.Serializable;

public class RoomAuthBean implements Serializable {
    private long roomId;
    private String name;
    private boolean auth;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }
}
