// Stand-in for the smart-home framework's family service: the current home (kept in preferences),
// switching it, and telling observers when the user's homes change in the cloud.
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.TuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class AbsFamilyService extends MicroService {
    private static final String KEY_CURRENT_HOME = "family_current_home_id";

    private final List<OnFamilyChangeObserver> mObservers = new ArrayList<>();
    private final List<OnFamilyUpdateToolBarObserver> mToolBarObservers = new ArrayList<>();
    private final List<OnCurrentFamilyGetter> mGetters = new ArrayList<>();
    private long mShownHomeId;
    private String mShownHomeName;

    public AbsFamilyService() {
        TuyaCloud.getInstance().addObserver(event -> {
            if (event.kind == TuyaCloud.EVENT_HOMES_CHANGED) {
                onHomesChanged();
            }
        });
    }

    private static HomeBean find(List<HomeBean> homes, long homeId) {
        for (HomeBean home : homes) {
            if (home.getHomeId() == homeId) {
                return home;
            }
        }
        return null;
    }

    /** Of the homes the user has joined (not invited to, homeStatus 1, nor refused, 3). */
    private static HomeBean current(List<HomeBean> homes) {
        List<HomeBean> joined = new ArrayList<>();
        for (HomeBean home : homes) {
            if (home.getHomeStatus() != 1 && home.getHomeStatus() != 3) {
                joined.add(home);
            }
        }
        HomeBean home = find(joined, PreferencesUtil.getLong(KEY_CURRENT_HOME));
        return home != null || joined.isEmpty() ? home : joined.get(0);
    }

    /** The current home: the one chosen last, else the user's first joined home; 0 without one. */
    public long getCurrentHomeId() {
        HomeBean home = current(TuyaCloud.getInstance().getHomes());
        return home == null ? 0 : home.getHomeId();
    }

    public String getCurrentHomeName() {
        HomeBean home = current(TuyaCloud.getInstance().getHomes());
        return home == null ? "" : home.getName();
    }

    public TuyaHome getTuyaHome() {
        long homeId = getCurrentHomeId();
        return homeId == 0 ? null : TuyaHomeSdk.newHomeInstance(homeId);
    }

    /** Makes the home current and tells the observers. */
    public void shiftFamily(long homeId) {
        HomeBean home = find(TuyaCloud.getInstance().getHomes(), homeId);
        if (home == null) {
            return;
        }
        PreferencesUtil.set(KEY_CURRENT_HOME, homeId);
        mShownHomeId = homeId;
        mShownHomeName = home.getName();
        for (OnFamilyChangeObserver observer : observers()) {
            observer.onFamilyShift(homeId, home.getName());
        }
    }

    public void requestCurrentFamilyInfo(final OnCurrentFamilyGetter getter) {
        synchronized (mGetters) {
            mGetters.add(getter);
        }
        final List<HomeBean> homes = TuyaCloud.getInstance().getHomes();
        final HomeBean home = current(homes);
        TuyaCloud.getInstance().post(() -> {
            synchronized (mGetters) {
                if (!mGetters.remove(getter)) {
                    return;
                }
            }
            if (home == null) {
                notifyNoneFamily(false);
            } else {
                mShownHomeId = home.getHomeId();
                mShownHomeName = home.getName();
            }
            getter.onCurrentFamilyInfoGet(home == null ? 0 : home.getHomeId(), home == null ? "" : home.getName());
        });
    }

    public void cancelRequestCurrentFamilyInfo(OnCurrentFamilyGetter getter) {
        synchronized (mGetters) {
            mGetters.remove(getter);
        }
    }

    public synchronized void registerFamilyShiftObserver(OnFamilyChangeObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public synchronized void unRegisterFamilyShiftObserver(OnFamilyChangeObserver observer) {
        mObservers.remove(observer);
    }

    public synchronized void registerFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver observer) {
        if (!mToolBarObservers.contains(observer)) {
            mToolBarObservers.add(observer);
        }
    }

    public synchronized void unRegisterFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver observer) {
        mToolBarObservers.remove(observer);
    }

    private synchronized List<OnFamilyChangeObserver> observers() {
        return new ArrayList<>(mObservers);
    }

    public void dismissHome(long homeId, IResultCallback callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.getInstance().dismissHome(homeId);
            return null;
        }, callback);
    }

    public void removeMember(long homeId, long memberId, IResultCallback callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.getInstance().removeMember(homeId, memberId);
            return null;
        }, callback);
    }

    public void leaveHome(long homeId, long memberId, IResultCallback callback) {
        removeMember(homeId, memberId, callback);
    }

    private void notifyNoneFamily(boolean isRemoveFamily) {
        for (OnFamilyChangeObserver observer : observers()) {
            if (observer instanceof OnFamilyChangeExObserver2) {
                ((OnFamilyChangeExObserver2) observer).onNotifyNoneFamily(isRemoveFamily);
            } else if (observer instanceof OnFamilyChangeExObserver) {
                ((OnFamilyChangeExObserver) observer).onNotifyNoneFamily();
            }
        }
    }

    /** Runs on the main thread after a home was created, changed, removed or left. */
    private void onHomesChanged() {
        List<HomeBean> homes = TuyaCloud.getInstance().getHomes();
        HomeBean current = current(homes);
        if (mShownHomeId != 0 && find(homes, mShownHomeId) == null) {
            for (OnFamilyChangeObserver observer : observers()) {
                if (observer instanceof OnFamilyChangeExObserver) {
                    ((OnFamilyChangeExObserver) observer).onCurrentFamilyRemoved(mShownHomeId, mShownHomeName, true);
                }
            }
            mShownHomeId = 0;
            if (current == null) {
                notifyNoneFamily(true);
            }
        }
        if (current != null && current.getHomeId() != mShownHomeId) {
            shiftFamily(current.getHomeId());
        } else if (current != null && !current.getName().equals(mShownHomeName)) {
            mShownHomeName = current.getName();
            for (OnFamilyChangeObserver observer : observers()) {
                if (observer instanceof OnFamilyChangeExObserver) {
                    ((OnFamilyChangeExObserver) observer).onCurrentFamilyNameChanged(current.getName());
                }
            }
        }
        for (OnFamilyChangeObserver observer : observers()) {
            if (observer instanceof OnFamilyChangeExObserver2) {
                ((OnFamilyChangeExObserver2) observer).onNotifyAvailableFamiliesChanged(homes, current);
            }
        }
        List<OnFamilyUpdateToolBarObserver> toolBarObservers;
        synchronized (this) {
            toolBarObservers = new ArrayList<>(mToolBarObservers);
        }
        for (OnFamilyUpdateToolBarObserver observer : toolBarObservers) {
            observer.onToolbarUpdate(!homes.isEmpty());
        }
    }
}
