package com.tuya.smart.family.event;

/**
 * Posted on the event bus after the user accepted an invitation to a home.
 */
public class FamilyJoinEventModel {

    private final long homeId;

    public FamilyJoinEventModel(long homeId) {
        this.homeId = homeId;
    }

    public long getHomeId() {
        return homeId;
    }
}
