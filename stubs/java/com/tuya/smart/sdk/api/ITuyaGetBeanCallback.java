// Stand-in for the smart-home SDK's bean callback.
package com.tuya.smart.sdk.api;

public interface ITuyaGetBeanCallback<T> {
    void onResult(T result);
}
