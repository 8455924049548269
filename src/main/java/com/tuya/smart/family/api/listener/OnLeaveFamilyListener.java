package com.tuya.smart.family.api.listener;

/**
 * Told when the user left a home.
 */
public interface OnLeaveFamilyListener {
    void onLeaveFamily(long homeId);
}
