/*
 * Draws a line chart in one onDraw pass. The order is: optional horizontal grid lines for the y
 * labels, the bottom axis line, the y unit, the x labels, then each series as dots joined by a
 * path. Layout is worked out from dp sizes: topPad above the grid, bottomPad below it, and one
 * slot of perWidth per x item, whose centre is where that item's label and points go. The static
 * helpers dp, fontPx, topPad, bottomPad and gridHeight are shared with YAxisView, so both views
 * put their rows at the same heights when given the same settings. Setters that feed the measured
 * size call requestLayout; the others only invalidate.
 */
package com.tuya.smart.uispecs.component.multiLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Map;

/**
 * A chart of several lines over named x-axis points. The y labels, bottom first, set the value
 * range when they are numbers; values that are not numbers leave a gap in their line. Sizes are
 * in dp.
 */
public class MultiLineChart extends View {
    static final float DEFAULT_FONT_SIZE = 10;
    static final int DEFAULT_TEXT_COLOR = Color.GRAY;

    private boolean mShowGrid;
    private int mGridColor = Color.LTGRAY;
    private int mAxisLineColor = Color.GRAY;
    /**
     * Chart width in dp. At 0, the width comes from the x items or from the layout.
     */
    private float mWidth;
    /**
     * Grid height in dp, not counting the pads. At 0, the height comes from the layout.
     */
    private float mHeight;
    private String[] mYItems;
    private int mYAxisTextColor = DEFAULT_TEXT_COLOR;
    private float mYAxisFontSize;
    /**
     * Width of each x slot in dp. At 0, mWidth is split evenly among the x items.
     */
    private float mXAxisPerWidth;
    private String[] mXItems;
    private int mXAxisTextColor = DEFAULT_TEXT_COLOR;
    private float mXAxisFontSize;
    /**
     * Only every n-th x item gets a label; 0 or less acts as 1.
     */
    private int mXAxisInterval;
    private String mYAxisUnit;
    private boolean mShowTips;
    /**
     * Maps a series name to its values, one per x position, as strings. Each value that is not a
     * number leaves a gap in the line.
     */
    private Map<String, String[]> mPointsMap;
    /**
     * Maps a series name to a colour string for Color.parseColor; a series with no entry is drawn
     * blue.
     */
    private Map<String, String> mPointsColorMap;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MultiLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsShowGrid(boolean showGrid) {
        mShowGrid = showGrid;
        invalidate();
    }

    public void setGridColor(int color) {
        mGridColor = color;
        invalidate();
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
        invalidate();
    }

    public void setWidth(float width) {
        mWidth = width;
        requestLayout();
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

    public void setXAxisPerWidth(float width) {
        mXAxisPerWidth = width;
        requestLayout();
    }

    public void setXItem(String[] items) {
        mXItems = items;
        requestLayout();
    }

    public void setXAxisTextColor(int color) {
        mXAxisTextColor = color;
        invalidate();
    }

    public void setXAxisFontSize(float size) {
        mXAxisFontSize = size;
        requestLayout();
    }

    public void setXAxisInterval(int interval) {
        mXAxisInterval = interval;
        invalidate();
    }

    public void setYAxisUnit(String unit) {
        mYAxisUnit = unit;
        invalidate();
    }

    public void setIsShowTips(boolean showTips) {
        mShowTips = showTips;
        invalidate();
    }

    public void setPointsMap(Map<String, String[]> pointsMap) {
        mPointsMap = pointsMap;
        invalidate();
    }

    public void setPointsColorMap(Map<String, String> pointsColorMap) {
        mPointsColorMap = pointsColorMap;
        invalidate();
    }

    /**
     * Scales dp by the display density, for example 10 dp at density 2 gives 20 px.
     */
    static float dp(View view, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, view.getResources().getDisplayMetrics());
    }

    static float fontPx(View view, float size) {
        // A size of 0 or less falls back to 10 dp.
        return dp(view, size > 0 ? size : DEFAULT_FONT_SIZE);
    }

    /**
     * Room above the top grid line (for its label and the unit), shared with the YAxisView.
     */
    static float topPad(View view, float yFontSize) {
        // One and a half font heights. For example, the default 10 dp font at density 2 gives 20
        // px, so 30 px of room.
        return fontPx(view, yFontSize) * 1.5f;
    }

    /**
     * Room below the bottom grid line for the x labels, shared with the YAxisView.
     */
    static float bottomPad(View view, String[] xItems, float xFontSize) {
        // Without x labels there is no room below the grid; otherwise the room is two font
        // heights.
        return xItems == null || xItems.length == 0 ? 0 : fontPx(view, xFontSize) * 2;
    }

    /**
     * The height of the grid: the given height, else what the layout leaves.
     */
    static float gridHeight(View view, float height, float yFontSize, String[] xItems, float xFontSize) {
        // Example: the view is 400 px high, topPad is 30 and bottomPad is 40, so with no height
        // set the grid gets 330 px.
        return height > 0 ? dp(view, height) : view.getHeight() - topPad(view, yFontSize) - bottomPad(view, xItems, xFontSize);
    }

    private float perWidth() {
        // An explicit slot width wins, even if the slots then overflow mWidth.
        if (mXAxisPerWidth > 0) {
            return dp(this, mXAxisPerWidth);
        }
        // For example, a width of 300 dp and 6 items gives 50 dp a slot. With no items the slot
        // width is 0.
        return mXItems == null || mXItems.length == 0 ? 0 : dp(this, mWidth) / mXItems.length;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = mXItems == null ? 0 : mXItems.length;
        // The larger of the set width and all the slots. For example, 20 items at 40 dp make 800
        // dp, which beats a width of 300 dp.
        int width = (int) Math.max(dp(this, mWidth), count * perWidth());
        // With a height set, the measured height is the grid plus both pads; without one, it falls
        // back to the default from the parent's spec.
        int height = mHeight > 0 ? (int) (dp(this, mHeight) + topPad(this, mYAxisFontSize) + bottomPad(this, mXItems, mXAxisFontSize))
                : getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // When both the width and the slots come to 0, the width from the parent's spec is used.
        setMeasuredDimension(width > 0 ? width : getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = topPad(this, mYAxisFontSize);
        float gridHeight = gridHeight(this, mHeight, mYAxisFontSize, mXItems, mXAxisFontSize);
        // The grid runs from the top pad down gridHeight pixels; bottom is the y of the lowest
        // grid line.
        float bottom = top + gridHeight;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(this, 1));
        int rows = mYItems == null ? 0 : mYItems.length;
        if (mShowGrid) {
            mPaint.setColor(mGridColor);
            for (int i = 0; i < rows; i++) {
                // Rows are spaced evenly, with label 0 at the bottom and the last label at the
                // top; a single row sits on the bottom line. For example, 5 rows over 200 px sit
                // at bottom, bottom-50, and so on up to bottom-200.
                float y = rows == 1 ? bottom : bottom - gridHeight * i / (rows - 1);
                canvas.drawLine(0, y, getWidth(), y, mPaint);
            }
        }
        mPaint.setColor(mAxisLineColor);
        // The axis line is drawn even when the grid is hidden.
        canvas.drawLine(0, bottom, getWidth(), bottom, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        if (mYAxisUnit != null) {
            mPaint.setColor(mYAxisTextColor);
            mPaint.setTextSize(fontPx(this, mYAxisFontSize));
            mPaint.setTextAlign(Paint.Align.LEFT);
            // The unit sits 4 dp in from the left, with its baseline 0.6 of a font height above
            // the top grid line, inside the top pad.
            canvas.drawText(mYAxisUnit, dp(this, 4), top - fontPx(this, mYAxisFontSize) * 0.6f, mPaint);
        }
        float perWidth = perWidth();
        int count = mXItems == null ? 0 : mXItems.length;
        mPaint.setColor(mXAxisTextColor);
        mPaint.setTextSize(fontPx(this, mXAxisFontSize));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Interval 3 labels items 0, 3, 6 and so on; an interval of 0 or less is treated as 1.
        for (int i = 0; i < count; i += Math.max(1, mXAxisInterval)) {
            // Centred in its slot, for example item 2 with 50 px slots sits at x 125.
            canvas.drawText(mXItems[i], (i + 0.5f) * perWidth, bottom + fontPx(this, mXAxisFontSize) * 1.4f, mPaint);
        }
        // The grid and labels are still drawn when there are no series or no x items; only the
        // lines are skipped.
        if (mPointsMap == null || count == 0) {
            return;
        }
        // The range is worked out once, so every series shares the same scale.
        float[] range = range();
        for (Map.Entry<String, String[]> series : mPointsMap.entrySet()) {
            String color = mPointsColorMap == null ? null : mPointsColorMap.get(series.getKey());
            // A colour string that Color.parseColor cannot read makes it throw
            // IllegalArgumentException.
            mPaint.setColor(color == null ? Color.BLUE : Color.parseColor(color));
            Path line = new Path();
            // Starting with a gap makes the first drawn point a moveTo.
            boolean gap = true;
            String[] values = series.getValue();
            // Values past the last x item are ignored, and a shorter array simply ends the line
            // early.
            for (int i = 0; i < Math.min(count, values.length); i++) {
                Float value = parse(values[i]);
                if (value == null) {
                    gap = true;
                    continue;
                }
                float x = (i + 0.5f) * perWidth;
                // Maps the value linearly onto the grid. For example, range 0 to 100, value 25 and
                // a 200 px grid give bottom-50. When the two ends of the range are equal, every
                // point sits on the bottom line. Values outside the range land outside the grid
                // and are not clamped.
                float y = bottom - gridHeight * (range[1] == range[0] ? 0 : (value - range[0]) / (range[1] - range[0]));
                if (gap) {
                    // After a gap a new subpath starts, so no segment bridges the missing value.
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
                gap = false;
                // Dots are drawn as the loop goes, in the FILL style, before the line itself is
                // stroked.
                canvas.drawCircle(x, y, dp(this, 2.5f), mPaint);
                if (mShowTips) {
                    // Tips use the x label size, the series colour and the CENTER alignment left
                    // over from the x labels, and sit 6 dp above the point.
                    mPaint.setTextSize(fontPx(this, mXAxisFontSize));
                    canvas.drawText(values[i], x, y - dp(this, 6), mPaint);
                }
            }
            // The path has to be stroked with a 2 dp line, since FILL would fill its enclosed
            // area.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(this, 2));
            canvas.drawPath(line, mPaint);
            // FILL is restored so the next series' dots and tips are drawn solid.
            mPaint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * The values at the bottom and top grid lines: the first and last y labels when they are
     * numbers, else the smallest and largest value.
     */
    private float[] range() {
        // Both ends need a numeric label; if either is missing or not a number, the range comes
        // from the data instead.
        Float low = mYItems == null || mYItems.length == 0 ? null : parse(mYItems[0]);
        Float high = mYItems == null || mYItems.length == 0 ? null : parse(mYItems[mYItems.length - 1]);
        if (low != null && high != null) {
            return new float[]{low, high};
        }
        // Starting at the extremes, so the first numeric value sets both min and max.
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (String[] values : mPointsMap.values()) {
            for (String text : values) {
                Float value = parse(text);
                if (value != null) {
                    min = Math.min(min, value);
                    max = Math.max(max, value);
                }
            }
        }
        // If no value is a number, min stays above max, and 0 to 1 is returned in its place.
        return min > max ? new float[]{0, 1} : new float[]{min, max};
    }

    /**
     * Trims the text, then returns null for null text or text Float.valueOf cannot read; null is
     * what makes a gap.
     */
    private static Float parse(String text) {
        try {
            return text == null ? null : Float.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
