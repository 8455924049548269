package com.tuya.smart.family.api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.family.api.listener.OnFamilyCompleteListener;
import com.tuya.smart.family.api.listener.OnLeaveFamilyListener;

/**
 * The family module's service in the framework registry: it tells other pages when a home was
 * completed or left.
 */
public abstract class AbsFamilyBusinessService extends MicroService {

    public abstract void sendLeaveFamilyEvent(long homeId);

    /**
     * True while the page shown when the user has no home is on top.
     */
    public abstract boolean noFamilyActivityInTop();

    public abstract void registerFamilyCompleteListener(OnFamilyCompleteListener listener);

    public abstract void unregisterFamilyCompleteListener(OnFamilyCompleteListener listener);

    public abstract void registerLeaveFamilyListener(OnLeaveFamilyListener listener);

    public abstract void unregisterLeaveFamilyListener(OnLeaveFamilyListener listener);
}
