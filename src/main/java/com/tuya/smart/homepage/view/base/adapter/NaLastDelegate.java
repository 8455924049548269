/*
 * Renders the closing tip row of the home list, reusing NaTipDelegate's behaviour while claiming
 * only HomeUILastTip items and inflating its own layout.
 */
package com.tuya.smart.homepage.view.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.tuya.smart.homepage.view.base.R;
import com.tuya.smart.homepage.view.base.bean.HomeUILastTip;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public class NaLastDelegate extends NaTipDelegate {


    public NaLastDelegate(LayoutInflater layoutLoader, Context context) {
        super(layoutLoader, context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeUIItem> items, int position) {
        // instanceof also matches subclasses of HomeUILastTip, and a null item is never claimed.
        return items.get(position) instanceof HomeUILastTip;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.homepage_item_last;
    }

}
