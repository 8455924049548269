// Stand-in for React Native's ViewManager: creates its views and hands each JS prop to the setter
// marked @ReactProp with that name (a null prop as the type's default).
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class ViewManager<T extends View> {
    private Map<String, Method> mSetters;

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    public void updateProperties(T view, ReadableMap props) {
        if (mSetters == null) {
            mSetters = new HashMap<>();
            for (Method method : getClass().getMethods()) {
                ReactProp prop = method.getAnnotation(ReactProp.class);
                if (prop != null) {
                    mSetters.put(prop.name(), method);
                }
            }
        }
        for (Map.Entry<String, Object> entry : props.toHashMap().entrySet()) {
            Method setter = mSetters.get(entry.getKey());
            if (setter == null) {
                continue;
            }
            Class<?> type = setter.getParameterTypes()[1];
            Object value = props.isNull(entry.getKey()) ? null : raw(props, entry.getKey(), type);
            try {
                // A null prop for a primitive parameter gets zero or false here, where React
                // Native uses the default given on @ReactProp.
                setter.invoke(this, view, value != null || !type.isPrimitive() ? value : defaultOf(type));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("prop " + entry.getKey() + " of " + getName(), e.getCause());
            }
        }
    }

    private static Object raw(ReadableMap props, String key, Class<?> type) {
        if (type == float.class) {
            return (float) props.getDouble(key);
        } else if (type == int.class) {
            return props.getInt(key);
        } else if (type == double.class) {
            return props.getDouble(key);
        } else if (type == boolean.class) {
            return props.getBoolean(key);
        } else if (type == String.class) {
            return props.getString(key);
        } else if (type == ReadableMap.class) {
            return props.getMap(key);
        } else if (type == ReadableArray.class) {
            return props.getArray(key);
        }
        // Any other parameter type, boxed Integer included, gets a Dynamic here; React Native
        // converts boxed Integer props itself.
        return props.getDynamic(key);
    }

    private static Object defaultOf(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        }
        return 0;
    }
}
