/*
 * Draws the y labels and the vertical axis line for a MultiLineChart that is laid out beside it.
 * It uses the chart's static helpers for dp, font size, top and bottom pads and grid height. Given
 * the same height, font sizes and x items as the chart, each label lands level with the matching
 * grid line. The width is left to the layout.
 */
package com.tuya.smart.uispecs.component.multiLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The y axis beside a scrolling MultiLineChart: its labels, bottom first, level with the chart's
 * grid lines, and the axis line at its right edge.
 */
public class YAxisView extends View {
    private int mAxisLineColor = Color.GRAY;
    /**
     * Grid height in dp. It should match the chart's, or the labels drift off its grid lines.
     */
    private float mHeight;
    private String[] mYItems;
    private int mYAxisTextColor = MultiLineChart.DEFAULT_TEXT_COLOR;
    private float mYAxisFontSize;
    /**
     * Only used to size the bottom pad, which must equal the chart's.
     */
    private String[] mXItems;
    private float mXAxisFontSize;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
        invalidate();
    }

    public void setHeight(float height) {
        mHeight = height;
        requestLayout();
    }

    public void setYItem(String[] items) {
        mYItems = items;
        invalidate();
    }

    public void setYAxisTextColor(int color) {
        mYAxisTextColor = color;
        invalidate();
    }

    public void setYAxisFontSize(float size) {
        mYAxisFontSize = size;
        requestLayout();
    }

    public void setXItem(String[] items) {
        mXItems = items;
        requestLayout();
    }

    public void setXAxisFontSize(float size) {
        mXAxisFontSize = size;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same formula as the chart's measured height, so both views have equal pads and grid.
        int height = mHeight > 0 ? (int) (MultiLineChart.dp(this, mHeight) + MultiLineChart.topPad(this, mYAxisFontSize)
                + MultiLineChart.bottomPad(this, mXItems, mXAxisFontSize)) : getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = MultiLineChart.topPad(this, mYAxisFontSize);
        float gridHeight = MultiLineChart.gridHeight(this, mHeight, mYAxisFontSize, mXItems, mXAxisFontSize);
        // Pulled in by 1 dp so the 1 dp axis line stays inside the view.
        float right = getWidth() - MultiLineChart.dp(this, 1);
        mPaint.setColor(mAxisLineColor);
        mPaint.setStrokeWidth(MultiLineChart.dp(this, 1));
        canvas.drawLine(right, top, right, top + gridHeight, mPaint);
        int rows = mYItems == null ? 0 : mYItems.length;
        float fontPx = MultiLineChart.fontPx(this, mYAxisFontSize);
        mPaint.setColor(mYAxisTextColor);
        mPaint.setTextSize(fontPx);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < rows; i++) {
            // The same spacing as the chart's grid lines: label 0 on the bottom line and the last
            // one on the top line. A single label sits at the bottom.
            float y = top + gridHeight - (rows == 1 ? 0 : gridHeight * i / (rows - 1));
            // Right-aligned 4 dp left of the axis. A third of the font height is added to the
            // baseline to bring the text roughly level with the line.
            canvas.drawText(mYItems[i], right - MultiLineChart.dp(this, 4), y + fontPx / 3, mPaint);
        }
    }
}
