/*
 * Keeps the registered list views in a LinkedHashMap keyed by identifier, so broadcasts reach
 * views in the order they were first registered. Registering again under the same identifier
 * replaces the entry. Each broadcast loops over an array snapshot from entries(), so a view that
 * registers or unregisters from inside a callback does not disturb the loop. The last property,
 * rooms and items are cached until clearUICache, and updateData(ViewEntry) applies each view's own
 * filter to them.
 */
package com.tuya.smart.homepage.presenter;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.HomeProperty;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands what the home page presenter shows to every registered list view: the home page itself
 * and any room page, each through its own filter. A view registered after data arrived gets that
 * data at once.
 */
public class HomeListViewManager {

    private static final class ViewEntry {
        final IHomeListView view;
        final IRoomFilter filter;

        ViewEntry(IHomeListView view, IRoomFilter filter) {
            this.view = view;
            this.filter = filter;
        }
    }

    /**
     * The identifier is the key, so each identifier has at most one view.
     */
    private final Map<Long, ViewEntry> mViews = new LinkedHashMap<>();
    private HomeProperty mProperty;
    private List<RoomUIBean> mRooms;
    private List<HomeItemUIBean> mItems;

    /**
     * Registering under an identifier already in the map replaces the old view and filter. The new
     * entry gets the cached data right away only if items have been received.
     */
    public void registerListener(long identifier, IHomeListView view, IRoomFilter filter) {
        ViewEntry entry = new ViewEntry(view, filter);
        mViews.put(identifier, entry);
        // Only mItems is checked here, so the property or the rooms handed on may still be null.
        if (mItems != null) {
            updateData(entry);
        }
    }

    public void unregisterListener(long identifier) {
        mViews.remove(identifier);
    }

    private ViewEntry[] entries() {
        // A copy, so changes to the map during a callback do not affect the loop in progress.
        return mViews.values().toArray(new ViewEntry[0]);
    }

    public void updateToolbar(boolean showFamilyManager) {
        for (ViewEntry entry : entries()) {
            entry.view.updateToolbar(showFamilyManager);
        }
    }

    public void updateDashboard(boolean show) {
        for (ViewEntry entry : entries()) {
            entry.view.updateDashboard(show);
        }
    }

    public void updateFamilyName(String name) {
        for (ViewEntry entry : entries()) {
            entry.view.updateFamilyName(name);
        }
    }

    /**
     * After this, a newly registered view gets no data until the next updateData.
     */
    public void clearUICache() {
        mProperty = null;
        mRooms = null;
        mItems = null;
        for (ViewEntry entry : entries()) {
            entry.view.clearUICache();
        }
    }

    public void loadStart() {
        for (ViewEntry entry : entries()) {
            entry.view.loadStart();
        }
    }

    public void loadFinish() {
        for (ViewEntry entry : entries()) {
            entry.view.loadFinish();
        }
    }

    public void onFamilyUpdated() {
        for (ViewEntry entry : entries()) {
            entry.view.onFamilyUpdated();
        }
    }

    public void showNetWorkTipView(int resId) {
        for (ViewEntry entry : entries()) {
            entry.view.showNetWorkTipView(resId);
        }
    }

    public void hideNetWorkTipView() {
        for (ViewEntry entry : entries()) {
            entry.view.hideNetWorkTipView();
        }
    }

    public void showUpdateBt(boolean show) {
        for (ViewEntry entry : entries()) {
            entry.view.showUpdateBt(show);
        }
    }

    /**
     * The data is cached before the broadcast, so views registered later receive the same values.
     */
    public void updateData(HomeProperty property, List<RoomUIBean> rooms, List<HomeItemUIBean> items) {
        mProperty = property;
        mRooms = rooms;
        mItems = items;
        for (ViewEntry entry : entries()) {
            updateData(entry);
        }
    }

    private void updateData(ViewEntry entry) {
        // A view with no filter gets the full lists. Otherwise the rooms and the items are each
        // passed through that view's filter on every update.
        if (entry.filter == null) {
            entry.view.updateData(mProperty, mRooms, mItems);
        } else {
            entry.view.updateData(mProperty, entry.filter.roomFilter(mRooms), entry.filter.clientFilter(mItems));
        }
    }

    public void updateNoneDataByError() {
        for (ViewEntry entry : entries()) {
            entry.view.updateNoneDataByError();
        }
    }

    public void updateHeadPic() {
        for (ViewEntry entry : entries()) {
            entry.view.updateHeadPic();
        }
    }

    /**
     * Shown once, however many views are registered.
     */
    public void showToast(int resId) {
        ToastUtil.showToast(MicroContext.getApplication(), resId);
    }

    public void showToast(String text) {
        ToastUtil.showToast(MicroContext.getApplication(), text);
    }
}
