/*
 * Room page adapter for the one-card-per-row style; its only own work is taking its row delegates
 * from the few-style list of AdapterDelegateFactory.
 */
package com.tuya.smart.homepage.view.classic.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.tuya.smart.homepage.view.base.adapter.BaseDelegate;

import java.util.List;

/**
 * A room's list in the list style: one card per row.
 */
public class DeviceListFewStyleAdapter extends BaseDevListAdapter {

    public DeviceListFewStyleAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    List<BaseDelegate> generateDelegateList(Context context, LayoutInflater inflater) {
        return AdapterDelegateFactory.generateNaFewStyleDelegateList(context, inflater);
    }
}
