/*
 * Draws five stars from one shared Path, each first in grey and then in amber, clipped to its
 * filled fraction. Star size is the view height less padding, with a gap of a quarter star between
 * stars. setMark stores the clamped mark and asks for a redraw.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of five stars filled up to a mark from 0 to 5 (halves and other fractions drawn in part).
 */
public class StarView extends View {
    private static final int COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private float mMark;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMark(float mark) {
        // Clamped to 0..5, e.g. 7 becomes 5 and -1 becomes 0.
        mMark = Math.max(0, Math.min(COUNT, mark));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(14 * getResources().getDisplayMetrics().density);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int star = height - getPaddingTop() - getPaddingBottom();
        // Five stars plus four gaps, e.g. 28 px stars give 140 + 7 * 4 = 168 px, plus padding.
        int width = resolveSize(star * COUNT + star / 4 * (COUNT - 1) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight() - getPaddingTop() - getPaddingBottom();
        if (size <= 0) {
            return;
        }
        float gap = size / 4;
        buildStar(size);
        for (int i = 0; i < COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            canvas.save();
            canvas.translate(left, getPaddingTop());
            mPaint.setColor(0xffdddddd);
            canvas.drawPath(mStar, mPaint);
            // The filled share of star i, e.g. mark 3.5 gives 1 for stars 0 to 2, 0.5 for star 3
            // and 0 for star 4.
            float fill = Math.max(0, Math.min(1, mMark - i));
            if (fill > 0) {
                // A clip from the left edge fills the star left to right; restore drops the clip
                // before the next star.
                canvas.clipRect(0, 0, size * fill, size);
                mPaint.setColor(0xffffb400);
                canvas.drawPath(mStar, mPaint);
            }
            canvas.restore();
        }
    }

    private void buildStar(float size) {
        mStar.reset();
        float r = size / 2;
        float inner = r * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten points alternate between the outer radius and 0.4 of it every 36 degrees,
            // starting straight up at minus 90 degrees.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float radius = k % 2 == 0 ? r : inner;
            float x = r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (k == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }
}
