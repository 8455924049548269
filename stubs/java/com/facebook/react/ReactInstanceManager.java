// Stand-in for React Native's ReactInstanceManager: runs the packages of a panel without a JS
// engine. The host screen plays the panel's script: it creates views by name, sets their props and
// calls module methods by name, as the bridge would.
package com.facebook.react;

import android.app.Activity;
import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers each package's modules and view managers by name and runs module methods at once on
 * the calling thread, where React Native runs them asynchronously on its own queue.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ReactInstanceManager {
    private final Activity mActivity;
    private final ReactApplicationContext mReactContext;
    private final Map<String, NativeModule> mModules = new HashMap<>();
    private final Map<String, ViewManager> mViewManagers = new HashMap<>();
    private final Map<View, ViewManager> mViews = new HashMap<>();

    public ReactInstanceManager(Activity activity, List<ReactPackage> packages) {
        mActivity = activity;
        mReactContext = new ReactApplicationContext(activity);
        mReactContext.onHostResume(activity);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
                // A later module with the same name silently replaces the earlier one here; React
                // Native rejects such duplicate names.
                mModules.put(module.getName(), module);
            }
            for (ViewManager manager : reactPackage.createViewManagers(mReactContext)) {
                mViewManagers.put(manager.getName(), manager);
            }
        }
    }

    public ReactContext getCurrentReactContext() {
        return mReactContext;
    }

    public View createView(String viewName, ReadableMap props) {
        ViewManager manager = mViewManagers.get(viewName);
        if (manager == null) {
            throw new IllegalArgumentException("no view manager " + viewName);
        }
        View view = manager.createView(new ThemedReactContext(mReactContext, mActivity));
        mViews.put(view, manager);
        manager.updateProperties(view, props);
        return view;
    }

    public void updateProps(View view, ReadableMap props) {
        mViews.get(view).updateProperties(view, props);
    }

    /** Calls the module's @ReactMethod of that name with the arguments as given. */
    public void callFunction(String moduleName, String methodName, Object... args) {
        NativeModule module = mModules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("no native module " + moduleName);
        }
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)
                    && method.getParameterTypes().length == args.length) {
                try {
                    method.invoke(module, args);
                    return;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(moduleName + "." + methodName, e.getCause());
                }
            }
        }
        throw new IllegalArgumentException("no method " + moduleName + "." + methodName);
    }

    public void destroy() {
        for (NativeModule module : mModules.values()) {
            module.onCatalystInstanceDestroy();
        }
        mModules.clear();
    }
}
