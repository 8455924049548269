package com.tuya.smart.homepage;

import android.support.v4.app.Fragment;

import com.tuya.smart.homepage.view.classic.fragment.FamilyClassicDeviceListFragment;

/**
 * Gives the host app the fragment of the home tab.
 */
public class HomeTabGetter {

    public Fragment getFragment() {
        return new FamilyClassicDeviceListFragment();
    }
}
