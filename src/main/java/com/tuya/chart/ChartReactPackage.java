/*
 * Registers the chart with React Native: no native modules and a single view manager, so JS gets
 * one chart component.
 */
package com.tuya.chart;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.chart.viewmanager.TYRCTMultiLineChartManager;

import java.util.Collections;
import java.util.List;

/**
 * The chart views of a React Native panel.
 */
public class ChartReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The explicit type argument matches the List<ViewManager> return type, and each call
        // builds a new manager.
        return Collections.<ViewManager>singletonList(new TYRCTMultiLineChartManager());
    }
}
