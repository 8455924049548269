/*
 * Sends device and family service callbacks to one HomepageServiceListener. Adding or removing
 * devices or groups, and changes to shared devices, shared groups or a shared family, all become
 * onFamilyDevsChanged. A change in the user's available homes becomes onRoomRelationChanged, and
 * the other callbacks, including name changes, do nothing. setHomepageServiceListener first calls
 * onDestroy to drop the previous listener and registrations, then looks up both services and
 * registers on each one it finds.
 */
package com.tuya.smart.homepage.service;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * Listens to the device and family services while a home page is attached, and tells it when
 * devices or groups come and go or the rooms of the home change.
 */
public class HomepageServiceImpl extends AbsHomepageService {
    /**
     * Holds only one listener; a new call to setHomepageServiceListener replaces it.
     */
    private HomepageServiceListener mListener;
    private AbsDeviceService mDeviceService;
    private AbsFamilyService mFamilyService;

    private final OnDeviceServiceListener mDeviceServiceListener = new OnDeviceServiceListener() {
        @Override
        public void onDeviceAdd(String devId) {
            notifyDevsChanged();
        }

        @Override
        public void onDeviceRemoved(String devId) {
            notifyDevsChanged();
        }

        // Name changes do not notify the listener.
        @Override
        public void onDeviceNameChanged(String devId, String name) {
        }

        @Override
        public void onGroupAdd(long groupId) {
            notifyDevsChanged();
        }

        @Override
        public void onGroupDissolved(long groupId) {
            notifyDevsChanged();
        }

        @Override
        public void onGroupNameChanged(long groupId, String name) {
        }

        @Override
        public void onShareDeviceChanged(List<DeviceBean> sharedDevices) {
            // A change to shared devices is reported the same way as an added or removed device.
            notifyDevsChanged();
        }

        @Override
        public void onShareFamilyRemoved() {
            notifyDevsChanged();
        }

        @Override
        public void onShareGroupChanged(List<GroupBean> sharedGroups) {
            notifyDevsChanged();
        }
    };

    /**
     * Room changes arrive as a change of the user's homes.
     */
    private final OnFamilyChangeExObserver2 mFamilyObserver = new OnFamilyChangeExObserver2() {
        @Override
        public void onNotifyNoneFamily(boolean isRemoveFamily) {
        }

        @Override
        public void onNotifyAvailableFamiliesChanged(List<HomeBean> homes, HomeBean current) {
            // mListener is null after onDestroy, so the check keeps late callbacks from failing.
            if (mListener != null) {
                mListener.onRoomRelationChanged();
            }
        }

        @Override
        public void onNotifyNoneFamily() {
        }

        @Override
        public void onCurrentFamilyNameChanged(String name) {
        }

        @Override
        public void onCurrentFamilyRemoved(long homeId, String name, boolean isActiveDelete) {
        }

        @Override
        public void onFamilyShift(long homeId, String name) {
        }
    };

    /**
     * Every device-side callback that notifies goes through here.
     */
    private void notifyDevsChanged() {
        if (mListener != null) {
            mListener.onFamilyDevsChanged();
        }
    }

    public void setHomepageServiceListener(HomepageServiceListener listener) {
        // Clearing first means calling this twice does not leave the observers registered twice,
        // and the previous listener gets no more callbacks.
        onDestroy();
        mListener = listener;
        mDeviceService = MicroContext.findServiceByInterface(AbsDeviceService.class.getName());
        // If no device service is registered, no device events reach the listener, and the family
        // observer is still registered.
        if (mDeviceService != null) {
            mDeviceService.registerDeviceServiceListener(mDeviceServiceListener);
        }
        mFamilyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (mFamilyService != null) {
            mFamilyService.registerFamilyShiftObserver(mFamilyObserver);
        }
    }

    public void onDestroy() {
        // The listener is cleared first, so no callbacks are forwarded while the services are
        // being released.
        mListener = null;
        if (mDeviceService != null) {
            mDeviceService.unregisterDeviceServiceListener(mDeviceServiceListener);
            // Set to null so that a second onDestroy does not unregister again.
            mDeviceService = null;
        }
        if (mFamilyService != null) {
            mFamilyService.unRegisterFamilyShiftObserver(mFamilyObserver);
            mFamilyService = null;
        }
    }
}
