/*
 * Listener for the event fired when the user joins a home.
 */
package com.tuya.smart.family.event;

public interface FamilyJoinEvent {
    void onEvent(FamilyJoinEventModel eventModel);
}
