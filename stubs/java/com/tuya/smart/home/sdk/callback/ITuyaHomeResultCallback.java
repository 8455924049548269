// Stand-in for the smart-home SDK's home callback.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.HomeBean;

public interface ITuyaHomeResultCallback {
    void onSuccess(HomeBean home);

    void onError(String code, String error);
}
