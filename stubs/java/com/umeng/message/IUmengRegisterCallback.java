// Stand-in for Umeng push's IUmengRegisterCallback: the outcome of registering this device.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
