package com.tuya.smart.uispecs.component.multiLineChart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The y axis beside a scrolling MultiLineChart; it keeps what it is given for drawing.
 */
public class YAxisView extends View {
    private int mAxisLineColor;
    private float mHeight;
    private String[] mYItems;
    private int mYAxisTextColor;
    private float mYAxisFontSize;
    private String[] mXItems;
    private float mXAxisFontSize;

    public YAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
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

    public void setXItem(String[] items) {
        mXItems = items;
    }

    public void setXAxisFontSize(float size) {
        mXAxisFontSize = size;
    }
}
