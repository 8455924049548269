/*
 * Bridges the JS "TYRCTMultiLineChart" component to the native chart view. React Native creates
 * one view per component instance and calls the @ReactProp methods as props change, and each
 * method forwards its value to the view. Array and map props are first flattened into String
 * arrays and string maps, with whole-number JS values written without a decimal point, so titles,
 * point values and series colours reach the view only as strings.
 */
package com.tuya.chart.viewmanager;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.chart.view.TYRCTMultiLineChart;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * React Native view manager registered as "TYRCTMultiLineChart": each prop goes to the chart
 * setter of the same name. Sizes are in dp, colours "#RRGGBB" strings.
 */
public class TYRCTMultiLineChartManager extends SimpleViewManager<TYRCTMultiLineChart> {

    @Override
    public String getName() {
        // This must equal the component name the JS side requires, or the component cannot be
        // found.
        return "TYRCTMultiLineChart";
    }

    @Override
    protected TYRCTMultiLineChart createViewInstance(ThemedReactContext reactContext) {
        return new TYRCTMultiLineChart(reactContext);
    }

    @ReactProp(name = "index")
    public void setIndex(TYRCTMultiLineChart view, int index) {
        view.setIndex(index);
    }

    @ReactProp(name = "isShowGrid")
    public void setIsShowGrid(TYRCTMultiLineChart view, boolean isShowGrid) {
        view.setIsShowGrid(isShowGrid);
    }

    @ReactProp(name = "gridColor")
    public void setGridColor(TYRCTMultiLineChart view, String color) {
        view.setGridColor(color);
    }

    @ReactProp(name = "axisLineColor")
    public void setAxisLineColor(TYRCTMultiLineChart view, String color) {
        view.setAxisLineColor(color);
    }

    @ReactProp(name = "xAxisWidth")
    public void setXAxisWidth(TYRCTMultiLineChart view, float width) {
        view.setXAxisWidth(width);
    }

    @ReactProp(name = "yAxisHeight")
    public void setYAxisHeight(TYRCTMultiLineChart view, float height) {
        view.setYAxisHeight(height);
    }

    @ReactProp(name = "yAxisTitleArray")
    public void setYAxisTitleArray(TYRCTMultiLineChart view, ReadableArray array) {
        // A null array, as when the prop is removed, becomes an empty array instead of null.
        view.setYAxisTitleArray(toStrings(array));
    }

    @ReactProp(name = "yTextColor")
    public void setYTextColor(TYRCTMultiLineChart view, String color) {
        view.setYTextColor(color);
    }

    @ReactProp(name = "yTextFontSize")
    public void setYTextFontSize(TYRCTMultiLineChart view, float size) {
        view.setYTextFontSize(size);
    }

    @ReactProp(name = "xAxisPerWidth")
    public void setXAxisPerWidth(TYRCTMultiLineChart view, float width) {
        view.setXAxisPerWidth(width);
    }

    @ReactProp(name = "xAxisTitleArray")
    public void setXAxisTitleArray(TYRCTMultiLineChart view, ReadableArray array) {
        view.setXAxisTitleArray(toStrings(array));
    }

    @ReactProp(name = "xTextColor")
    public void setXTextColor(TYRCTMultiLineChart view, String color) {
        view.setXTextColor(color);
    }

    @ReactProp(name = "xTextFontSize")
    public void setXTextFontSize(TYRCTMultiLineChart view, float size) {
        view.setXTextFontSize(size);
    }

    @ReactProp(name = "xAxisInterval")
    public void setXAxisInterval(TYRCTMultiLineChart view, int interval) {
        view.setXAxisInterval(interval);
    }

    @ReactProp(name = "yAxisUnit")
    public void setYAxisUnit(TYRCTMultiLineChart view, String unit) {
        view.setYAxisUnit(unit);
    }

    @ReactProp(name = "isShowTips")
    public void setIsShowTips(TYRCTMultiLineChart view, boolean isShowTips) {
        view.setIsShowTips(isShowTips);
    }

    /**
     * {series name: [value per x item]}.
     */
    @ReactProp(name = "pointsMap")
    public void setPointsMap(TYRCTMultiLineChart view, ReadableMap map) {
        // A new map is built on every update, so a null or removed prop hands the view an empty
        // map, never null and never the previous series.
        Map<String, String[]> points = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.toHashMap().entrySet()) {
                // toHashMap gives each JS array as a List, and any other value type fails this
                // cast. For example {"temp": [20, 21.5]} becomes {"temp": ["20", "21.5"]}.
                points.put(entry.getKey(), toStrings((List<?>) entry.getValue()));
            }
        }
        view.setPointsMap(points);
    }

    /**
     * {series name: colour}.
     */
    @ReactProp(name = "pointsColorMap")
    public void setPointsColorMap(TYRCTMultiLineChart view, ReadableMap map) {
        Map<String, String> colors = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.toHashMap().entrySet()) {
                // Values are stringified as they are, without the whole-number handling of
                // toStrings; a null colour becomes "null".
                colors.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        view.setPointsColorMap(colors);
    }

    private static String[] toStrings(ReadableArray array) {
        // toArrayList turns JS numbers into Doubles, which the List overload then formats.
        return array == null ? new String[0] : toStrings(array.toArrayList());
    }

    private static String[] toStrings(List<?> list) {
        String[] strings = new String[list.size()];
        for (int i = 0; i < strings.length; i++) {
            Object value = list.get(i);
            // JS numbers come as doubles: 3 stays "3".
            strings[i] = value instanceof Number && ((Number) value).doubleValue() == Math.rint(((Number) value).doubleValue())
                    ? String.valueOf(((Number) value).longValue()) : String.valueOf(value);
        }
        return strings;
    }
}
