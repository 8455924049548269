// Stand-in for the smart-home SDK's push settings: the device's push token and the push kinds the
// user wants, kept in the cloud's account settings.
package com.tuya.smart.home.sdk.api;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.push.PushType;

public class TuyaPush {
    public void registerDevice(String token, String provider, IResultCallback callback) {
        TuyaCloud.call(() -> {
            if (TextUtils.isEmpty(token)) {
                throw new TuyaCloud.CloudException("PARAM_ILLEGAL", "推送令牌为空");
            }
            TuyaCloud.getInstance().putSetting("push.token." + provider, token);
            return null;
        }, callback);
    }

    public void getPushStatusByType(PushType type, ITuyaDataCallback<Boolean> callback) {
        TuyaCloud.call(() -> (Boolean) TuyaCloud.getInstance().getSetting("push.status." + type, Boolean.TRUE),
                callback::onSuccess, callback::onError);
    }

    public void setPushStatusByType(PushType type, boolean open, ITuyaDataCallback<Boolean> callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.getInstance().putSetting("push.status." + type, open);
            return Boolean.TRUE;
        }, callback::onSuccess, callback::onError);
    }

    public void onDestroy() {
    }
}
