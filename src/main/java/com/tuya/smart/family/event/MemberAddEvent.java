/*
 * Listener for the event fired when a member is added.
 */
package com.tuya.smart.family.event;

public interface MemberAddEvent {
    void onEvent(AddMemberEventModel addMemberEventModel);
}
