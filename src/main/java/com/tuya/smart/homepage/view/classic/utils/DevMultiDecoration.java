/*
 * Gives every card of the grid the same fixed inset on all four sides.
 */
package com.tuya.smart.homepage.view.classic.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps around the cards of the grid style.
 */
public class DevMultiDecoration extends RecyclerView.ItemDecoration {
    private final int mVertical;
    private final int mHorizontal;

    public DevMultiDecoration(int vertical, int horizontal) {
        mVertical = vertical;
        mHorizontal = horizontal;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With new DevMultiDecoration(8, 4), each card gets 4 on the left and right and 8 on the
        // top and bottom. Neighbouring cards therefore sit 8 apart across and 16 apart down.
        outRect.set(mHorizontal, mVertical, mHorizontal, mVertical);
    }
}
