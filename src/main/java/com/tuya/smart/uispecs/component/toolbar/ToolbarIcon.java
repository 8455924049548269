/*
 * Maps each navigation icon to its drawable resource id; BACK is the only constant.
 */
package com.tuya.smart.uispecs.component.toolbar;

import com.tuya.smart.uispecs.R;

/**
 * Icons of the toolbar's navigation button.
 */
public enum ToolbarIcon {
    BACK(R.drawable.uispecs_toolbar_back);

    private final int mResId;

    ToolbarIcon(int resId) {
        mResId = resId;
    }

    public int getResId() {
        return mResId;
    }
}
