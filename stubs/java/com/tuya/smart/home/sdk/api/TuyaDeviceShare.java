// Stand-in for the smart-home SDK's device sharing: the relations with other users and the devices
// shared in each.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public class TuyaDeviceShare {
    private static TuyaCloud cloud() {
        return TuyaCloud.getInstance();
    }

    /** The users this one shares devices with. */
    public void queryUserShareList(long homeId, ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        // The homeId is ignored in this stub, which gives every user this one shares with; the
        // SDK's call lists the users sharing devices in the given home.
        TuyaCloud.call(() -> cloud().getShareUsers(true), callback::onSuccess, callback::onError);
    }

    /** The users who share devices with this one. */
    public void queryShareReceivedUserList(ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        TuyaCloud.call(() -> cloud().getShareUsers(false), callback::onSuccess, callback::onError);
    }

    /** Shares devices of the home with the account; the result is the relation id. */
    public void addShare(long homeId, String countryCode, String account, List<String> devIds, ITuyaResultCallback<Long> callback) {
        // The countryCode is ignored in this stub, so the account alone picks the user; the SDK
        // identifies the invited user by country code and account together.
        TuyaCloud.call(() -> cloud().addShare(homeId, account, devIds), callback::onSuccess, callback::onError);
    }

    public void getUserShareInfo(long relationId, ITuyaResultCallback<ShareSentUserDetailBean> callback) {
        TuyaCloud.call(() -> cloud().getShareDetail(relationId, true).toJavaObject(ShareSentUserDetailBean.class),
                callback::onSuccess, callback::onError);
    }

    public void getReceivedShareInfo(long relationId, ITuyaResultCallback<ShareReceivedUserDetailBean> callback) {
        TuyaCloud.call(() -> cloud().getShareDetail(relationId, false).toJavaObject(ShareReceivedUserDetailBean.class),
                callback::onSuccess, callback::onError);
    }

    public void renameShareNickname(long relationId, String name, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().renameShare(relationId, true, name);
            return null;
        }, callback);
    }

    public void renameReceivedShareNickname(long relationId, String name, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().renameShare(relationId, false, name);
            return null;
        }, callback);
    }

    public void disableDevShare(String devId, long relationId, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().disableShare(devId, relationId);
            return null;
        }, callback);
    }

    public void removeReceivedDevShare(String devId, IResultCallback callback) {
        TuyaCloud.call(() -> {
            cloud().removeReceivedShare(devId);
            return null;
        }, callback);
    }
}
