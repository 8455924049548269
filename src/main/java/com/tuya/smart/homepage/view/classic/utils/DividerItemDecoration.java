/*
 * Draws a light grey line one pixel high under every visible row except the last.
 */
package com.tuya.smart.homepage.view.classic.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin line between the rows of a vertical list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int COLOR_DIVIDER = 0xFFE6E6E6;
    private final Paint mPaint = new Paint();

    public DividerItemDecoration() {
        mPaint.setColor(COLOR_DIVIDER);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The loop stops one short, so the last visible child gets no line. Each line spans the
        // child's width and sits just under its bottom edge.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, mPaint);
        }
    }
}
