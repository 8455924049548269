/*
 * Keeps the shared FamilyHomeDataManager filled for the current home and reports to the
 * presenter's handler. shiftFamily picks the home: it moves the SDK status listener to it and
 * starts the detail, warning and home-list requests, and requestDataFirstLoad reaches it through
 * the family service. Every change, from SDK events, event-bus warnings, Bluetooth state, style or
 * expansion, ends in notifyDataUpdate, mostly after updateCacheData rebuilds the items. The
 * constructor registers on the event bus, so onDestroy must be called to undo that and drop the
 * listeners.
 */
package com.tuya.smart.homepage.model;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.api.TuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.event.type.WarnUpdateEventModel;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.homepage.model.manager.WarnManager;
import com.tuya.smart.homepage.utils.FamilyHomeUtils;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.bean.Style;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;
import com.tuyasmart.stencil.utils.MessageUtil;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the current home from the SDK into FamilyHomeDataManager and tells the presenter when the
 * items change. Changes close together are shown together: while one 9091 is on its way, later
 * changes only raise the update id, and costAUpdateRequest hands the newest id on.
 */
public class HomepageModel extends BaseModel implements IHomepageModel {
    /**
     * Message whats for the presenter's handler; IHomepageModel lists what each carries.
     */
    private static final int MSG_DATA_UPDATE = 9091;
    private static final int MSG_BLE_PERMISSION = 9092;
    private static final int MSG_DATA_FAIL = 9093;
    private static final int MSG_FAMILY_MANAGER = 9094;
    private static final int MSG_DASHBOARD = 9095;
    /**
     * Preference key for the list style, stored as a Style name.
     */
    private static final String KEY_STYLE = "homepage_list_style";

    private final Activity mActivity;
    private final CheckPermissionUtils mCheckPermission;
    private final FamilyHomeDataManager mDataManager;
    private final WarnManager mWarnManager;
    private AbsFamilyService mFamilyService;
    private TuyaHome mTuyaHome;
    /**
     * Counts every change since creation and only grows, so a shown id below it means newer data
     * waits.
     */
    private long mLatestUpdateId;
    /**
     * Set when a 9091 goes out and cleared only when costAUpdateRequest sees the newest id shown;
     * while set, changes send nothing.
     */
    private boolean mUpdatePending;

    /**
     * Answers requestDataFirstLoad; a home id of 0 is taken as no home, and nothing loads.
     */
    private final OnCurrentFamilyGetter mFamilyGetter = new OnCurrentFamilyGetter() {
        @Override
        public void onCurrentFamilyInfoGet(long homeId, String homeName) {
            if (homeId != 0) {
                shiftFamily(homeId);
            }
        }
    };

    /**
     * Dps reported by a device change its item and the items of its groups, so all are rebuilt.
     */
    private final ITuyaHomeStatusListener mHomeStatusListener = new ITuyaHomeStatusListener() {
        @Override
        public void onDeviceAdded(String devId) {
            updateCacheData();
        }

        @Override
        public void onDeviceRemoved(String devId) {
            updateCacheData();
        }

        @Override
        public void onGroupAdded(long groupId) {
            updateCacheData();
        }

        @Override
        public void onGroupRemoved(long groupId) {
            updateCacheData();
        }

        @Override
        public void onDeviceDpUpdate(String devId, String dps) {
            updateCacheData();
        }
    };

    public HomepageModel(Context context, Activity activity, Handler handler, CheckPermissionUtils checkPermission) {
        super(context, handler);
        mActivity = activity;
        mCheckPermission = checkPermission;
        mDataManager = FamilyHomeDataManager.getInstance();
        mWarnManager = mDataManager.newWarnManager();
        mFamilyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // Bluetooth state is stored before any items are built, so the first list already uses it.
        mDataManager.setBLEStatus(isBLEEnable(), isBLEPermissionAllowed());
        // Needed for onEventMainThread to get WarnUpdateEventModel; onDestroy unregisters.
        TuyaSmartSdk.getEventBus().register(this);
    }

    /**
     * Fine location is the permission taken to cover Bluetooth here.
     */
    private boolean isBLEPermissionAllowed() {
        return mCheckPermission.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Example: with the counter at 4, three quick changes raise it to 7 but send one 9091 carrying
     * 5; costAUpdateRequest(5) then returns 7, and costAUpdateRequest(7) returns -1 and clears the
     * flag, so the next change sends again.
     */
    private void notifyDataUpdate() {
        mLatestUpdateId++;
        if (!mUpdatePending) {
            mUpdatePending = true;
            mHandler.sendMessage(MessageUtil.getMessage(MSG_DATA_UPDATE, mLatestUpdateId));
        }
    }

    @Override
    public long costAUpdateRequest(long cacheId) {
        // A stale id returns the newest without clearing the flag, so changes still send no
        // message until the presenter has caught up.
        if (cacheId >= mLatestUpdateId) {
            mUpdatePending = false;
            return -1;
        }
        return mLatestUpdateId;
    }

    @Override
    public long getCurrentCacheFamilyId() {
        return mDataManager.getHomeId();
    }

    @Override
    public void shiftFamily(long homeId) {
        // The old home's listener goes first, else its events would keep rebuilding the new home's
        // items.
        if (mTuyaHome != null) {
            mTuyaHome.unRegisterHomeStatusListener(mHomeStatusListener);
        }
        // The id is set before any request so each callback can check which home it belongs to.
        mDataManager.setHomeId(homeId);
        mTuyaHome = TuyaHomeSdk.newHomeInstance(homeId);
        mTuyaHome.registerHomeStatusListener(mHomeStatusListener);
        requestData();
        requestWarnData();
        requestAvailableFamilies();
    }

    @Override
    public void requestDataFirstLoad() {
        if (mFamilyService != null) {
            mFamilyService.requestCurrentFamilyInfo(mFamilyGetter);
        }
    }

    @Override
    public void requestData() {
        // With no home yet, the family service is asked; its answer comes back through
        // shiftFamily, which calls this again with mTuyaHome set.
        if (mTuyaHome == null) {
            requestDataFirstLoad();
            return;
        }
        mTuyaHome.getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean home) {
                // A detail arriving after a switch to another home is dropped.
                if (home.getHomeId() != mDataManager.getHomeId()) {
                    return;
                }
                updateCacheData();
                // Permission is wanted only when the home has a Bluetooth device and it is not yet
                // granted.
                if (hasBluetoothDevice(home) && !isBLEPermissionAllowed()) {
                    mHandler.sendEmptyMessage(MSG_BLE_PERMISSION);
                }
            }

            @Override
            public void onError(String code, String error) {
                // Sent as 9093 through BaseModel's resultError.
                resultError(MSG_DATA_FAIL, code, error);
            }
        });
    }

    /**
     * Stops at the first Bluetooth device; an empty list gives false.
     */
    private static boolean hasBluetoothDevice(HomeBean home) {
        for (DeviceBean deviceBean : home.getDeviceList()) {
            if (deviceBean.isBluetooth()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateCacheData() {
        // Id 0 means no home is chosen yet; nothing is rebuilt or sent.
        if (mDataManager.getHomeId() == 0) {
            return;
        }
        mDataManager.updateUIBeanList();
        notifyDataUpdate();
    }

    @Override
    public void requestWarnData() {
        if (mDataManager.getHomeId() != 0) {
            mWarnManager.requestWarnData(mDataManager.getHomeId());
        }
    }

    /**
     * Posted by WarnManager whenever the warnings change.
     */
    public void onEventMainThread(WarnUpdateEventModel model) {
        // Only the warning info is refreshed here before the change is announced.
        mDataManager.updateWarnInfo();
        notifyDataUpdate();
    }

    @Override
    public void requestAvailableFamilies() {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homes) {
                // With no match, current stays null and the two FamilyHomeUtils calls get null.
                HomeBean current = null;
                for (HomeBean home : homes) {
                    if (home.getHomeId() == mDataManager.getHomeId()) {
                        current = home;
                    }
                }
                mHandler.sendMessage(MessageUtil.getMessage(MSG_FAMILY_MANAGER, FamilyHomeUtils.showHomeFuncManager(mActivity, homes, current)));
                mHandler.sendMessage(MessageUtil.getMessage(MSG_DASHBOARD, FamilyHomeUtils.isFamilyInfoCompleted(mActivity, current)));
            }

            // A failed query sends nothing, so the presenter hears nothing new.
            @Override
            public void onError(String code, String error) {
            }
        });
    }

    @Override
    public boolean isBLEEnable() {
        // A device without Bluetooth has no default adapter and counts as disabled.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public void updateBLEStatus(boolean bleEnable, boolean permissionAllowed) {
        // Stored first, then the items are rebuilt with it and announced.
        mDataManager.setBLEStatus(bleEnable, permissionAllowed);
        updateCacheData();
    }

    @Override
    public List<HomeItemUIBean> getHomeUIBeanList() {
        return mDataManager.getUIBeanList();
    }

    /**
     * The tab of all devices, then the home's rooms.
     */
    @Override
    public List<RoomUIBean> getRoomUIBeanList() {
        List<RoomUIBean> rooms = new ArrayList<>();
        // The all-devices tab always comes first, even when no home is loaded.
        rooms.add(new RoomUIBean(RoomUIBean.ID_ALL, mContext.getString(R.string.homepage_all_devices)));
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(mDataManager.getHomeId());
        // A home missing from the SDK cache leaves only that tab.
        if (home != null) {
            for (RoomBean room : home.getRooms()) {
                rooms.add(new RoomUIBean(room.getRoomId(), room.getName()));
            }
        }
        return rooms;
    }

    @Override
    public Style getCurrentStyle() {
        String style = PreferencesGlobalUtil.getString(KEY_STYLE);
        // A missing or unknown stored value gives TYPE_FEW.
        return Style.TYPE_MULTI.name().equals(style) ? Style.TYPE_MULTI : Style.TYPE_FEW;
    }

    @Override
    public void shiftStyle() {
        // The items are not rebuilt; only an update is announced so the view redraws in the new
        // style.
        Style style = getCurrentStyle() == Style.TYPE_FEW ? Style.TYPE_MULTI : Style.TYPE_FEW;
        PreferencesGlobalUtil.set(KEY_STYLE, style.name());
        notifyDataUpdate();
    }

    private HomeBean getCurrentHome() {
        return TuyaHomeSdk.getDataInstance().getHomeBean(mDataManager.getHomeId());
    }

    @Override
    public boolean isInCurrentFamilyAdmin() {
        HomeBean home = getCurrentHome();
        // False when the current home is not in the SDK cache.
        return home != null && home.isAdmin();
    }

    /**
     * -1 without a home.
     */
    @Override
    public int getCurrentFamilyRole() {
        HomeBean home = getCurrentHome();
        return home == null ? -1 : home.getRole();
    }

    @Override
    public Object getClickData(HomeItemUIBean bean) {
        // Looked up in the data manager by the item's id.
        return mDataManager.getClickOriginalData(bean.getId());
    }

    @Override
    public void updateShownData(List<HomeItemUIBean> items, HomeItemUIBean item, boolean showAll) {
        // Null items means the model's own list; matching is by id, so every entry with the item's
        // id is flagged.
        List<HomeItemUIBean> list = items != null ? items : getHomeUIBeanList();
        for (HomeItemUIBean uiBean : list) {
            if (uiBean.getId().equals(item.getId())) {
                uiBean.setShowAllSubItems(showAll);
            }
        }
        // The given item is flagged too, as it need not be an element of the list.
        item.setShowAllSubItems(showAll);
        notifyDataUpdate();
    }

    @Override
    public void onDestroy() {
        // Undoes the constructor's registration and shiftFamily's listener, and cancels a family
        // request still waiting.
        TuyaSmartSdk.getEventBus().unregister(this);
        if (mFamilyService != null) {
            mFamilyService.cancelRequestCurrentFamilyInfo(mFamilyGetter);
        }
        if (mTuyaHome != null) {
            mTuyaHome.unRegisterHomeStatusListener(mHomeStatusListener);
        }
        mWarnManager.onDestroy();
    }
}
