package com.tuya.smart.family.event;

/**
 * Posted on the event bus after a member was added to a home.
 */
public class AddMemberEventModel {

    private final long homeId;

    public AddMemberEventModel(long homeId) {
        this.homeId = homeId;
    }

    public long getHomeId() {
        return homeId;
    }
}
