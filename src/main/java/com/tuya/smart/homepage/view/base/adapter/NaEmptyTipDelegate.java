/*
 * Row delegate for the HomeUIEmptyTip marker: it claims positions holding that marker, lets
 * NaTipDelegate inflate homepage_item_empty_tip, and turns a tap into the presenter's add-device
 * action.
 */
package com.tuya.smart.homepage.view.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.tuya.smart.homepage.view.base.R;
import com.tuya.smart.homepage.view.base.bean.HomeUIEmptyTip;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

/**
 * The row of a list without devices; a tap adds a device.
 */
public class NaEmptyTipDelegate extends NaTipDelegate {

    public NaEmptyTipDelegate(LayoutInflater layoutInflater, Context context) {
        super(layoutInflater, context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeUIItem> items, int position) {
        return items.get(position) instanceof HomeUIEmptyTip;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.homepage_item_empty_tip;
    }

    @Override
    protected void onTipClick() {
        // Runs only from the base click handler, after it has checked that mPresenter is set.
        mPresenter.onAddDeviceClick();
    }
}
