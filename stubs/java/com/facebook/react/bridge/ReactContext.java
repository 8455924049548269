// Stand-in for React Native's ReactContext: the context of a running panel, with its activity and
// the JS modules native code calls (the host registers them, as the JS engine would).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    private final Map<Class<?>, Object> mJSModules;
    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
        mJSModules = new HashMap<>();
    }

    protected ReactContext(ReactContext reactContext, Context base) {
        super(base);
        mJSModules = reactContext.mJSModules;
        mCurrentActivity = reactContext.mCurrentActivity;
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public <T> void setJSModule(Class<T> type, T module) {
        mJSModules.put(type, module);
    }

    public <T> T getJSModule(Class<T> type) {
        return type.cast(mJSModules.get(type));
    }
}
