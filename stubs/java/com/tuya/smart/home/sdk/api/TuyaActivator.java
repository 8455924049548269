// Stand-in for the smart-home SDK's device pairing: a token ties a pairing to a home, and the
// device waiting in pairing mode (the seed's "pairing" list) joins that home.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

public class TuyaActivator {
    public void getActivatorToken(final long homeId, ITuyaResultCallback<String> callback) {
        TuyaCloud.call(() -> TuyaCloud.getInstance().createActivatorToken(homeId), callback::onSuccess, callback::onError);
    }

    /** The device is given the network's name and password; it then joins the token's home. */
    public void startConfig(String ssid, String password, final String token, ITuyaResultCallback<DeviceBean> callback) {
        TuyaCloud.call(() -> TuyaCloud.getInstance().activateDevice(token), callback::onSuccess, callback::onError);
    }
}
