/*
 * Exposes vision-map editing to JavaScript as the TYRCTVisionManager module. It passes state
 * changes, shape additions, redraws and point queries to the same SweeperMapStateManager singleton
 * that the laser module uses. Each method forwards one call and, where a Callback is given,
 * answers through it.
 */
package com.tuya.reactnativesweeper.manager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tuya.reactnativesweeper.bean.MapPointsData;
import com.tuya.reactnativesweeper.util.RNComponentUtil;
import com.tuya.smart.android.common.utils.L;

public class TYRCTVisionManager extends ReactContextBaseJavaModule{

    private static final String TAG = TYRCTVisionManager.class.getSimpleName();


    public TYRCTVisionManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTVisionManager";
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }

    @ReactMethod
    public void setVisionMapState(int status, Callback callback) {
        L.i(TAG, "setVisionMapState is called status=" + status + " callback=" + callback);
        SweeperMapStateManager.getInstance().setState(status);
        // The callback receives the requested status unchanged.
        callback.invoke(status);
    }

    @ReactMethod
    public void addVisionMapRectWithType(int type) {
        L.i(TAG, "addVisionMapRectWithType is called state=" + type);
        // Calls the laser-named method of the shared manager, so both modules edit one state.
        SweeperMapStateManager.getInstance().addLaserMapRectWithType(type);
    }

    @ReactMethod
    public void refreshStateView() {
        SweeperMapStateManager.getInstance().drawAllStateView(true);
    }

    @ReactMethod
    public void getVisionMapPoints(Callback callback) {
        MapPointsData mapPointsData = SweeperMapStateManager.getInstance().getTypePointsInfo();
        if (mapPointsData != null) {
            L.i(TAG, "getVisionMapPoints  " + mapPointsData);
        }
        // A null result from the manager is passed on to parseToWritableMap unchanged.
        callback.invoke(RNComponentUtil.parseToWritableMap(mapPointsData));
    }



}
