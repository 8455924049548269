package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Adds a fragment to a container of an activity, or removes it again.
 */
public class ActivityUtils {

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        fragmentManager.beginTransaction().add(frameId, fragment).commitAllowingStateLoss();
    }

    public static void delFragmentToActivity(FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
