/*
 * Operations a home list screen offers for being driven from outside: toolbar, dashboard and
 * family name, loading and network state, and each data update of rooms and items.
 */
package com.tuya.smart.homepage.view.api;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.HomeProperty;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.List;

/**
 * A view that shows the home's devices and groups by room.
 */
public interface IHomeListView {
    void updateToolbar(boolean showFamilyManager);

    void updateDashboard(boolean show);

    void updateFamilyName(String name);

    void clearUICache();

    void loadStart();

    void loadFinish();

    void onFamilyUpdated();

    void showNetWorkTipView(int resId);

    void hideNetWorkTipView();

    void showUpdateBt(boolean show);

    /**
     * Rooms and items come in one call, with the property whose style picks the card layout.
     */
    void updateData(HomeProperty property, List<RoomUIBean> rooms, List<HomeItemUIBean> items);

    void updateNoneDataByError();

    void updateHeadPic();
}
