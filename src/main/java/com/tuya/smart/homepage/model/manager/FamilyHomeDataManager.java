package com.tuya.smart.homepage.model.manager;

import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.TuyaHome;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The items of the home list for the current home: its devices and groups as HomeItemUIBeans,
 * with their warnings, and the way back from an item's UI id to its device or group.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class FamilyHomeDataManager implements AbsHomeDataManager.OnHomeDataListener {
    private static FamilyHomeDataManager sInstance;

    private final List<AbsHomeDataManager> mDataManagers = new ArrayList<>();
    private final List<HomeItemUIBean> mUIBeanList = new CopyOnWriteArrayList<>();
    private WarnManager mWarnManager;
    private long mHomeId;
    private boolean mBLEOpen;
    private boolean mBLEPermissionAllowed;

    /**
     * Home order first; among equal orders the item active last comes first.
     */
    private static final Comparator<HomeItemUIBean> HOME_ORDER = new Comparator<HomeItemUIBean>() {
        @Override
        public int compare(HomeItemUIBean a, HomeItemUIBean b) {
            if (a.getAllSortId() != b.getAllSortId()) {
                return a.getAllSortId() < b.getAllSortId() ? -1 : 1;
            }
            return Long.compare(b.getActiveTime(), a.getActiveTime());
        }
    };

    private FamilyHomeDataManager() {
        mDataManagers.add(new DevDataManager());
        mDataManagers.add(new GroupDataManager());
        for (AbsHomeDataManager manager : mDataManagers) {
            manager.setDataListener(this);
        }
    }

    public static synchronized FamilyHomeDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new FamilyHomeDataManager();
        }
        return sInstance;
    }

    public long getHomeId() {
        return mHomeId;
    }

    /**
     * A new home drops the items of the previous one.
     */
    public void setHomeId(long homeId) {
        if (mHomeId != homeId) {
            mHomeId = homeId;
            mUIBeanList.clear();
        }
    }

    public void setBLEStatus(boolean bleOpen, boolean permissionAllowed) {
        mBLEOpen = bleOpen;
        mBLEPermissionAllowed = permissionAllowed;
    }

    @Override
    public boolean isBLEOpen() {
        return mBLEOpen;
    }

    @Override
    public boolean isBLEPermissionAllowed() {
        return mBLEPermissionAllowed;
    }

    @Override
    public TuyaHome getCurrentTuyaHome() {
        if (mHomeId == 0) {
            return null;
        }
        TuyaHome home = TuyaHomeSdk.newHomeInstance(mHomeId);
        return home.getHomeBean() == null ? null : home;
    }

    public List<HomeItemUIBean> getUIBeanList() {
        return mUIBeanList;
    }

    /**
     * Rebuilds the items from the SDK's data. An item keeps whether it showed all its functions.
     */
    public void updateUIBeanList() {
        List<HomeItemUIBean> list = new ArrayList<>();
        for (AbsHomeDataManager manager : mDataManagers) {
            list.addAll(manager.generateUIBeanList());
        }
        for (HomeItemUIBean uiBean : list) {
            HomeItemUIBean old = findUIBean(uiBean.getId());
            if (old != null) {
                uiBean.setShowAllSubItems(old.isShowAllSubItems());
            }
        }
        Collections.sort(list, HOME_ORDER);
        mWarnManager.facadeWarnInfo(list);
        mUIBeanList.clear();
        mUIBeanList.addAll(list);
    }

    /**
     * Puts the current warnings on the items.
     */
    public void updateWarnInfo() {
        mWarnManager.facadeWarnInfo(mUIBeanList);
    }

    /**
     * The warnings of a home page that opens; they end with it (WarnManager.onDestroy), while a
     * page opened later has its own.
     */
    public WarnManager newWarnManager() {
        mWarnManager = new WarnManager();
        return mWarnManager;
    }

    public HomeItemUIBean findUIBean(String uiId) {
        for (HomeItemUIBean uiBean : mUIBeanList) {
            if (uiBean.getId().equals(uiId)) {
                return uiBean;
            }
        }
        return null;
    }

    private AbsHomeDataManager findManager(String uiId) {
        for (AbsHomeDataManager manager : mDataManagers) {
            if (manager.isThisID(uiId)) {
                return manager;
            }
        }
        return null;
    }

    /**
     * The DeviceBean or GroupBean behind the UI id; null when it is gone.
     */
    public Object getOriginalDataByUIId(String uiId) {
        AbsHomeDataManager manager = findManager(uiId);
        return manager == null ? null : manager.getOriginalDataById(manager.parseClientId(uiId));
    }

    /**
     * What a click on the item opens: its DeviceBean or GroupBean.
     */
    public Object getClickOriginalData(String uiId) {
        AbsHomeDataManager manager = findManager(uiId);
        return manager == null ? null : manager.getClickOriginalData(uiId);
    }

    public IClientParseBean getDeviceParseBean(String uiId) {
        AbsHomeDataManager manager = findManager(uiId);
        Object data = manager == null ? null : manager.getOriginalDataById(manager.parseClientId(uiId));
        return data == null ? null : manager.getDeviceParseBean(data);
    }
}
