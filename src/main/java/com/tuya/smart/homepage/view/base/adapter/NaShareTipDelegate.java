/*
 * Row delegate for the HomeUIShareTip marker: it claims positions holding that marker, lets
 * NaTipDelegate inflate homepage_item_share_tip, and turns a tap into the presenter's
 * shared-device management action.
 */
package com.tuya.smart.homepage.view.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.tuya.smart.homepage.view.base.R;
import com.tuya.smart.homepage.view.base.bean.HomeUIShareTip;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

/**
 * The header above the shared devices; a tap opens the devices shared with the user.
 */
public class NaShareTipDelegate extends NaTipDelegate {

    public NaShareTipDelegate(LayoutInflater layoutInflater, Context context) {
        super(layoutInflater, context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeUIItem> items, int position) {
        return items.get(position) instanceof HomeUIShareTip;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.homepage_item_share_tip;
    }

    @Override
    protected void onTipClick() {
        // Runs only from the base click handler, after it has checked that mPresenter is set.
        mPresenter.onShareDevManagerClick();
    }
}
