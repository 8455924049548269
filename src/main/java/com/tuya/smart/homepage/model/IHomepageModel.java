package com.tuya.smart.homepage.model;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.bean.Style;

import java.util.List;

/**
 * The home page's data: the current home's devices and groups by room. Results reach the
 * presenter's handler: 9091 data ready (obj the Long update id), 9093 load failed (obj a Result),
 * 9092 Bluetooth permission wanted, 9094 family-manager visibility and 9095 dashboard visibility
 * (obj a Boolean).
 */
public interface IHomepageModel {
    long getCurrentCacheFamilyId();

    void shiftFamily(long homeId);

    void requestDataFirstLoad();

    void requestData();

    void updateCacheData();

    void requestWarnData();

    void requestAvailableFamilies();

    boolean isBLEEnable();

    void updateBLEStatus(boolean bleEnable, boolean permissionAllowed);

    List<HomeItemUIBean> getHomeUIBeanList();

    List<RoomUIBean> getRoomUIBeanList();

    Style getCurrentStyle();

    void shiftStyle();

    boolean isInCurrentFamilyAdmin();

    int getCurrentFamilyRole();

    /**
     * Called once the data of update cacheId is shown: -1 when nothing newer is waiting, else the
     * id of the newest update, to be shown next.
     */
    long costAUpdateRequest(long cacheId);

    Object getClickData(HomeItemUIBean bean);

    void updateShownData(List<HomeItemUIBean> items, HomeItemUIBean item, boolean showAll);
}
