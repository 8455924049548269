package com.tuya.reactnativesweeper.util;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class RNComponentUtil {

    /**
     * The bean's JSON properties as a map for JS; null gives an empty map.
     */
    public static WritableMap parseToWritableMap(Object bean) {
        return parseToWritableMap(JSON.toJSONString(bean));
    }

    public static WritableMap parseToWritableMap(String json) {
        return Arguments.makeNativeMap(JSON.parseObject(json));
    }

    /**
     * Sends the event to the JS listeners of eventName.
     */
    public static void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /**
     * The device of the panel: the "devId" extra its activity was opened with.
     */
    public static String getDeviceId(Activity activity) {
        return activity.getIntent().getStringExtra("devId");
    }
}
