package com.tuya.smart.uispecs.component.multiLineChart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Map;

/**
 * A chart of several lines over named x-axis points; it keeps what it is given for drawing.
 */
public class MultiLineChart extends View {
    private boolean mShowGrid;
    private int mGridColor;
    private int mAxisLineColor;
    private float mWidth;
    private float mHeight;
    private String[] mYItems;
    private int mYAxisTextColor;
    private float mYAxisFontSize;
    private float mXAxisPerWidth;
    private String[] mXItems;
    private int mXAxisTextColor;
    private float mXAxisFontSize;
    private int mXAxisInterval;
    private String mYAxisUnit;
    private boolean mShowTips;
    private Map<String, String[]> mPointsMap;
    private Map<String, String> mPointsColorMap;

    public MultiLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsShowGrid(boolean showGrid) {
        mShowGrid = showGrid;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public void setHeight(float height) {
        mHeight = height;
    }

    public void setYItem(String[] items) {
        mYItems = items;
    }

    public void setYAxisTextColor(int color) {
        mYAxisTextColor = color;
    }

    public void setYAxisFontSize(float size) {
        mYAxisFontSize = size;
    }

    public void setXAxisPerWidth(float width) {
        mXAxisPerWidth = width;
    }

    public void setXItem(String[] items) {
        mXItems = items;
    }

    public void setXAxisTextColor(int color) {
        mXAxisTextColor = color;
    }

    public void setXAxisFontSize(float size) {
        mXAxisFontSize = size;
    }

    public void setXAxisInterval(int interval) {
        mXAxisInterval = interval;
    }

    public void setYAxisUnit(String unit) {
        mYAxisUnit = unit;
    }

    public void setIsShowTips(boolean showTips) {
        mShowTips = showTips;
    }

    public void setPointsMap(Map<String, String[]> pointsMap) {
        mPointsMap = pointsMap;
    }

    public void setPointsColorMap(Map<String, String> pointsColorMap) {
        mPointsColorMap = pointsColorMap;
    }
}
