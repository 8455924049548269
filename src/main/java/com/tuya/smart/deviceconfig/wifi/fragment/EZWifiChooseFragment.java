/*
 * onConfirmClick reads the SSID and password, stores the password encrypted under a key for that
 * SSID, then asks for a token. onGetTokenSuccess hands SSID, password and token to the presenter,
 * whose callbacks end in onConfigSuccess or onConfigFail. mSsid and mPassword carry the values
 * from the click to the token callback.
 */
package com.tuya.smart.deviceconfig.wifi.fragment;

import android.app.Activity;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.constant.ConfigModeEnum;
import com.tuya.smart.deviceconfig.wifi.ext.ExtensionFunctionKt;
import com.tuya.smart.deviceconfig.wifi.presenter.EZConfigPresenter;
import com.tuya.smart.deviceconfig.wifi.view.WifiChooseAndInputPasswordView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;

/**
 * EZ pairing: choose the network and its password; the device then joins the current home.
 */
public class EZWifiChooseFragment extends BaseWorkWifiChooseFragment<EZConfigPresenter> implements EZConfigPresenter.View {
    private EZConfigPresenter mConfigPresenter;
    private String mSsid;
    private String mPassword;

    @Override
    public EZConfigPresenter getPresenter() {
        // Created on first use and reused after.
        if (mConfigPresenter == null) {
            mConfigPresenter = new EZConfigPresenter(getContext(), this);
        }
        return mConfigPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.config_fragment_wifi_choose;
    }

    @Override
    public ConfigModeEnum getConfigType() {
        return ConfigModeEnum.EZ;
    }

    @Override
    public void onConfirmClick() {
        // getView() is only non-null while the fragment's view exists.
        WifiChooseAndInputPasswordView wifiView = getView().findViewById(R.id.mChooseAndInputWifiView);
        mSsid = wifiView.getSsid();
        mPassword = wifiView.getPassword();
        // kept for this network, so the password is filled in next time
        ExtensionFunctionKt.encryptSpString(mPassword, AES_KEY, "TY_WIFI_PASSWD" + mSsid);
        // Success arrives in onGetTokenSuccess, which relies on mSsid and mPassword set above.
        requestToken();
    }

    @Override
    public void onGetTokenSuccess(String token) {
        super.onGetTokenSuccess(token);
        getPresenter().startConfig(mSsid, mPassword, token);
    }

    @Override
    public void onWifiConnected(boolean isConnect) {
        // EZ pairing keeps the phone on its network.
    }

    @Override
    public void onConfigSuccess(DeviceBean device) {
        hideLoading();
        ToastUtil.shortToast(getContext(), getString(R.string.config_success, device.getName()));
        Activity activity = getActivity();
        if (activity != null) {
            // The hosting activity returns RESULT_OK to whoever started it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onConfigFail(String error) {
        hideLoading();
        ToastUtil.shortToast(getContext(), error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view, so a pairing result arriving after destruction is ignored.
        getPresenter().onDestroy();
    }
}
