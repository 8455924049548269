package com.tuya.smart.homepage.view.classic.manager;

import android.app.Activity;

import com.tuya.smart.homepage.view.classic.R;

/**
 * The device list of one room's page: a single page, without the tab strip.
 */
public class RoomDeviceListManager extends FamilyDeviceListManager {

    public RoomDeviceListManager(Activity activity) {
        super(activity);
        setPagerTabVisible(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.homepage_classic_layout_room_dev_list;
    }

    @Override
    protected int getViewPagerResId() {
        return R.id.viewpager;
    }

    @Override
    protected int getPagerSlidingTabResId() {
        return R.id.pager_sliding_tab;
    }
}
