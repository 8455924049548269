// Stand-in for the smart-home SDK's home list: the signed-in user's homes, and new ones.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * Reaches the TuyaCloud singleton, not the network; queryHomeList fails with USER_SESSION_INVALID
 * when TuyaUser reports no login.
 */
public class TuyaHomeManager {
    public void queryHomeList(ITuyaGetHomeListCallback callback) {
        TuyaCloud.call(() -> {
            if (!TuyaHomeSdk.getUserInstance().isLogin()) {
                throw new TuyaCloud.CloudException("USER_SESSION_INVALID", "未登录");
            }
            return TuyaCloud.getInstance().getHomes();
        }, callback::onSuccess, callback::onError);
    }

    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, ITuyaHomeResultCallback callback) {
        TuyaCloud.call(() -> TuyaCloud.getInstance().createHome(name, lon, lat, geoName, rooms), callback::onSuccess, callback::onError);
    }

    /** Orders the user's homes as listed. */
    public void sortHome(List<Long> homeIds, IResultCallback callback) {
        TuyaCloud.call(() -> {
            TuyaCloud.getInstance().sortHomes(homeIds);
            return null;
        }, callback);
    }
}
