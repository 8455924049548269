package com.tuya.smart.homepage.view.classic.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The header above the home's room tabs.
 */
public interface IHomeHeadView {
    View getView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    void getData(long curHomeId);

    void onDestroy();
}
