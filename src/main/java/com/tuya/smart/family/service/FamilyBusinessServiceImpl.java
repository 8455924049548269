/*
 * Acts as the family module's service. It keeps two listener lists, one told when a home's details
 * are filled in and one told when the user leaves a home, and it holds a flag for whether the
 * no-family page is on top. Listeners are registered once each and called in the order they were
 * registered. The flag only changes through setNoFamilyActivityInTop.
 */
package com.tuya.smart.family.service;

import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.api.listener.OnFamilyCompleteListener;
import com.tuya.smart.family.api.listener.OnLeaveFamilyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The family module's service: tells its listeners when a home was filled in or left, and knows
 * whether the no-family page is on top.
 */
public class FamilyBusinessServiceImpl extends AbsFamilyBusinessService {

    /**
     * Registration order is the call order, and the contains check below keeps each listener in a
     * list at most once.
     */
    private final List<OnFamilyCompleteListener> mCompleteListeners = new ArrayList<>();
    private final List<OnLeaveFamilyListener> mLeaveListeners = new ArrayList<>();
    /**
     * Holds the last value passed to setNoFamilyActivityInTop; it is false until that is first
     * called.
     */
    private boolean mNoFamilyActivityInTop;

    @Override
    public void sendLeaveFamilyEvent(long homeId) {
        // Iterating over a copy lets a listener unregister itself during the callback without a
        // ConcurrentModificationException.
        for (OnLeaveFamilyListener listener : new ArrayList<>(mLeaveListeners)) {
            listener.onLeaveFamily(homeId);
        }
    }

    public void notifyFamilyUpdated(long homeId, String name, double lon, double lat, String geoName, List<String> rooms) {
        // Same copy-then-notify pattern as sendLeaveFamilyEvent, for the completion listeners.
        for (OnFamilyCompleteListener listener : new ArrayList<>(mCompleteListeners)) {
            listener.onFamilyUpdated(homeId, name, lon, lat, geoName, rooms);
        }
    }

    @Override
    public boolean noFamilyActivityInTop() {
        return mNoFamilyActivityInTop;
    }

    public void setNoFamilyActivityInTop(boolean inTop) {
        mNoFamilyActivityInTop = inTop;
    }

    @Override
    public void registerFamilyCompleteListener(OnFamilyCompleteListener listener) {
        // Registering the same listener twice has no effect, so it is still called only once per
        // event.
        if (!mCompleteListeners.contains(listener)) {
            mCompleteListeners.add(listener);
        }
    }

    @Override
    public void unregisterFamilyCompleteListener(OnFamilyCompleteListener listener) {
        mCompleteListeners.remove(listener);
    }

    @Override
    public void registerLeaveFamilyListener(OnLeaveFamilyListener listener) {
        if (!mLeaveListeners.contains(listener)) {
            mLeaveListeners.add(listener);
        }
    }

    @Override
    public void unregisterLeaveFamilyListener(OnLeaveFamilyListener listener) {
        mLeaveListeners.remove(listener);
    }
}
