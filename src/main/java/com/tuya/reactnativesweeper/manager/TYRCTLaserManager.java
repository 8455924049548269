/*
 * Gives the laser native module its error format: each error string becomes a map with the single
 * key "errorMsg", so "timeout" becomes {errorMsg: "timeout"}.
 */
package com.tuya.reactnativesweeper.manager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

/**
 * The laser module JS gets: its error callbacks receive {errorMsg}.
 */
public class TYRCTLaserManager extends AbsLaserManager {

    public TYRCTLaserManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    protected Object toErrorResult(String s) {
        WritableMap error = Arguments.createMap();
        error.putString("errorMsg", s);
        return error;
    }
}
