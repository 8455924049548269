/*
 * Bridges the SDK transfer channel to JavaScript as the TYRCTTransferManager module. startConnect
 * registers this module as data listener plus a new connection callback, then starts the channel.
 * Connection results go to JavaScript as transferState events with a boolean state. Data for the
 * current device goes out hex-encoded as transferData events. subscribeDevice and
 * disSubscribeDevice use the device id cached from the current activity, and stopConnect removes
 * what startConnect registered.
 */
package com.tuya.reactnativesweeper.manager;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.tuya.reactnativesweeper.util.RNComponentUtil;
import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

public class TYRCTTransferManager extends ReactContextBaseJavaModule implements ITuyaDataCallback<TransferDataBean> {
    private static final String TAG = "TYRCTTransferManager";

    @Deprecated
    private String mDeviceID;

    private final ReactApplicationContext mContext;
    /**
     * The connection callback now registered with the SDK, kept so it can be unregistered before
     * it is replaced and on stop.
     */
    private ITuyaTransferCallback mCallBack;

    public TYRCTTransferManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    private void initConnect() {
        // This module is registered as data listener on every call. The old connection callback is
        // unregistered before the new one is made, so it is not left registered next to it.
        TuyaHomeSdk.getTransferInstance().registerTransferDataListener(this);
        if (mCallBack != null) {
            TuyaHomeSdk.getTransferInstance().unRegisterTransferCallback(mCallBack);
        }

        mCallBack = new ITuyaTransferCallback() {
            @Override
            public void onConnectSuccess() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putBoolean("state", true);
                RNComponentUtil.sendEvent(mContext, "transferState", writableMap);
                L.i(TAG, "onConnectSuccess");
            }

            @Override
            public void onConnectError(String s, String s1) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putBoolean("state", false);
                RNComponentUtil.sendEvent(mContext, "transferState", writableMap);
                L.i(TAG, "onConnectError");
            }
        };
        TuyaHomeSdk.getTransferInstance().registerTransferCallback(mCallBack);
    }


    @Override
    public void onSuccess(com.tuya.smart.home.sdk.bean.TransferDataBean transferDataBean) {
        String devId = transferDataBean.getDevId();
        L.i(TAG, "onReceived  TransferDataBean  from  " + "devId=" + devId + " currentPage" + " devId=" + getDeviceID());
        if (!TextUtils.isEmpty(devId) && devId.equals(getDeviceID())) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("data", HexUtil.bytesToHexString(transferDataBean.getData()));
            RNComponentUtil.sendEvent(mContext, "transferData", writableMap);
            L.i(TAG, "sendEvent to RN  transferData:" + HexUtil.bytesToHexString(transferDataBean.getData()));
        }
    }

    @Override
    public void onError(String s, String s1) {

    }

    @ReactMethod
    public void stopConnect() {
        // Stops the channel first, then removes both registrations made in initConnect. mCallBack
        // keeps its value, so a later initConnect unregisters it again before replacing it.
        TuyaHomeSdk.getTransferInstance().stopConnect();
        if (mCallBack != null) {
            TuyaHomeSdk.getTransferInstance().unRegisterTransferCallback(mCallBack);
        }
        TuyaHomeSdk.getTransferInstance().unRegisterTransferDataListener(this);
        L.i(TAG, "stopConnect");
    }

    @ReactMethod
    public void subscribeDevice() {
        L.i(TAG, "subscribeDevice  is called =" + getDeviceID());
        // If no activity has ever been available, the id passed is the empty string.
        TuyaHomeSdk.getTransferInstance().subscribeDevice(getDeviceID());
    }

    @ReactMethod
    public void disSubscribeDevice() {
        L.i(TAG, "disSubscribeDevice  is called =" + getDeviceID());
        TuyaHomeSdk.getTransferInstance().unSubscribeDevice(getDeviceID());
    }

    @ReactMethod
    public void startConnect() {
        initConnect();
        TuyaHomeSdk.getTransferInstance().startConnect();
        L.i(TAG, "startConnect");
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // Unsubscribing happens before the channel is stopped.
        disSubscribeDevice();
        stopConnect();
    }


    /**
     * The id is read from the activity only while the cache is null. Having no activity leaves the
     * cache as it is and returns "" while it is still unset.
     */
    private String getDeviceID() {
        if (mDeviceID == null && getCurrentActivity() != null) {
            // Once cached, the id is not read again, even if a different activity becomes current.
            mDeviceID = RNComponentUtil.getDeviceId(getCurrentActivity());
        } else if (getCurrentActivity() == null) {
            return mDeviceID == null ? "" : mDeviceID;
        }
        return mDeviceID;
    }

    @Override
    public String getName() {
        return "TYRCTTransferManager";
    }
}
