/*
 * startConfig hands SSID, password and token to the SDK activator and forwards the device or the
 * error message to the view. onDestroy clears the view, so later callbacks reach no one.
 */
package com.tuya.smart.deviceconfig.wifi.presenter;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * EZ pairing: the device in pairing mode is given the network and the home's token, and joins the
 * home.
 */
public class EZConfigPresenter extends BasePresenter {

    public interface View {
        void onConfigSuccess(DeviceBean device);

        void onConfigFail(String error);
    }

    /**
     * Not final: cleared in onDestroy, and each callback checks it for null.
     */
    private View mView;

    public EZConfigPresenter(Context context, View view) {
        super(context);
        mView = view;
    }

    public void startConfig(String ssid, String password, String token) {
        TuyaHomeSdk.getActivatorInstance().startConfig(ssid, password, token, new ITuyaResultCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean device) {
                if (mView != null) {
                    mView.onConfigSuccess(device);
                }
            }

            @Override
            public void onError(String code, String error) {
                // Only the message reaches the view; the code is dropped.
                if (mView != null) {
                    mView.onConfigFail(error);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView = null;
    }
}
