/*
 * Wraps a horizontally scrollable multi-line chart and a separate Y axis view in one LinearLayout,
 * inflated on construction. Most setters forward to the chart. Those that change axis color,
 * height, labels or font size also forward to the Y axis view, so the two stay matched. setIndex
 * and setXAxisPerWidth together drive an automatic scroll, which runs once both are positive,
 * whichever is set last. Color setters take strings parsed by Color.parseColor, which throws
 * IllegalArgumentException on formats it does not know.
 */
package com.tuya.chart.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tuya.chart.R;
import com.tuya.chart.utils.DensityUtil;
import com.tuya.smart.uispecs.component.multiLineChart.MultiLineChart;
import com.tuya.smart.uispecs.component.multiLineChart.YAxisView;

import java.util.Map;

@SuppressLint("NewApi")
public class TYRCTMultiLineChart extends LinearLayout {
    /**
     * One-based index of the X point to scroll to; 0 or less means no scroll.
     */
    private int mIndex;
    /**
     * Width of one X step in dp, copied from setXAxisPerWidth to compute the scroll offset.
     */
    private float mXAxisPerWidth;

    private MultiLineChart mChart;
    private HorizontalScrollView mScrollView;
    private YAxisView mYAxisView;

    public TYRCTMultiLineChart(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public TYRCTMultiLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TYRCTMultiLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TYRCTMultiLineChart(Context context) {
        super(context);
        init();
    }

    /**
     * Each constructor calls this, so the child views exist before any setter runs. The layout is
     * inflated with no parent and then added as this view's child.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View chartContianer = inflater.inflate(R.layout.multi_linechat, null, false);
        mScrollView = (HorizontalScrollView) chartContianer.findViewById(R.id.scrollView);
        mChart = (MultiLineChart) chartContianer.findViewById(R.id.lineChart);
        mYAxisView = (YAxisView) chartContianer.findViewById(R.id.yAxisView);

        addView(chartContianer);
    }

    public void setIndex(int index) {
        this.mIndex = index;
        scrollTo();
    }

    private void scrollTo(){
        // Both values must be positive, so whichever of setIndex and setXAxisPerWidth comes first
        // does nothing, and the second triggers the scroll.
        if (this.mIndex > 0 && this.mXAxisPerWidth > 0) {
            // The scroll is posted to the view's message queue, so it runs after the current call
            // returns and after work already queued, such as a pending layout.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // Index 1 maps to offset 0. For example, index 4 with 30 dp per step gives (4
                    // - 1) * 30 = 90 dp, which is converted to pixels before scrolling.
                    float lineX = (mIndex - 1) * mXAxisPerWidth;
                    mScrollView.scrollTo(DensityUtil.dip2px(TYRCTMultiLineChart.this.getContext(), lineX),0);
                }
            });
        }
    }

    public void setIsShowGrid(boolean is) {
        mChart.setIsShowGrid(is);
    }

    public void setGridColor(String color) {
        mChart.setGridColor(Color.parseColor(color));
    }

    public void setAxisLineColor(String color){
        mChart.setAxisLineColor(Color.parseColor(color));
        mYAxisView.setAxisLineColor(Color.parseColor(color));
    }

    public void setXAxisWidth(float width) {
        mChart.setWidth(width);
    }

    public void setYAxisHeight(float height) {
        mChart.setHeight(height);
        mYAxisView.setHeight(height);
    }

    /**
     * Both views take the labels and request layout, so each is measured again with the new label
     * set.
     */
    public void setYAxisTitleArray(String[] yAxisItems) {
        mChart.setYItem(yAxisItems);
        mChart.requestLayout();
        mYAxisView.setYItem(yAxisItems);
        mYAxisView.requestLayout();
    }

    public void setYTextColor(String color) {
        mChart.setYAxisTextColor(Color.parseColor(color));
        mYAxisView.setYAxisTextColor(Color.parseColor(color));
    }

    public void setYTextFontSize(float size) {
        mChart.setYAxisFontSize(size);
        mYAxisView.setYAxisFontSize(size);
    }

    public void setXAxisPerWidth(float width) {
        mChart.setXAxisPerWidth(width);
        this.mXAxisPerWidth = width;
        scrollTo();
    }

    public void setXAxisTitleArray(String [] xAxisItems) {
        mChart.setXItem(xAxisItems);
        mYAxisView.setXItem(xAxisItems);
    }

    /**
     * Unlike the other X text setters, the color goes only to the chart, not to the Y axis view.
     */
    public void setXTextColor(String color){
        mChart.setXAxisTextColor(Color.parseColor(color));
    }

    public void setXTextFontSize(float size) {
        mChart.setXAxisFontSize(size);
        mYAxisView.setXAxisFontSize(size);
    }

    public void setXAxisInterval(int interval) {
        mChart.setXAxisInterval(interval);
    }

    public void setYAxisUnit(String unit) {
        mChart.setYAxisUnit(unit);
    }

    public void setIsShowTips(boolean flag){
        mChart.setIsShowTips(flag);
    }

    public void setPointsMap(Map<String, String[]> map) {
        mChart.setPointsMap(map);
    }

    public void setPointsColorMap(Map<String, String> map) {
        mChart.setPointsColorMap(map);
    }



}
