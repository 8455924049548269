/*
 * Room page adapter for the grid style: rows come from the multi-style delegates, and the span
 * lookup gives device and group cards one column and every other row both columns.
 */
package com.tuya.smart.homepage.view.classic.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;

import com.tuya.smart.homepage.view.base.adapter.BaseDelegate;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

/**
 * A room's list in the grid style: two cards per row, tip rows across both columns.
 */
public class DeviceListMultiStyleAdapter extends BaseDevListAdapter {
    private static final int SPAN_COUNT = 2;

    public DeviceListMultiStyleAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    List<BaseDelegate> generateDelegateList(Context context, LayoutInflater inflater) {
        return AdapterDelegateFactory.generateNaMultiStyleDelegateList(context, inflater);
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookupo() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For rows share tip, item, item, item the grid shows the tip alone, then two
                // cards, then one; with no items every row spans 2.
                return items != null && items.get(position) instanceof HomeItemUIBean ? 1 : SPAN_COUNT;
            }
        };
    }
}
