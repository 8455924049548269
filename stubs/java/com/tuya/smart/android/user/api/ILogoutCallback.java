// Stand-in for the smart-home SDK's user callback ILogoutCallback.
package com.tuya.smart.android.user.api;

public interface ILogoutCallback {
    void onSuccess();

    void onError(String code, String error);
}
