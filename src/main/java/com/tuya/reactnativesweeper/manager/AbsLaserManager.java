/*
 * Exposes laser-map operations to JavaScript as a React Native module named TYRCTLaserManager.
 * Map-state calls go to the SweeperMapStateManager singleton, and cloud and path calls go to the
 * SDK's sweeper instance. Results return through the Callback pairs that JavaScript passes in, and
 * the subclass's toErrorResult shapes the error values. Live sweeper data arrives on an SDK
 * listener and is re-sent as the laserMqttEventData event, but only for the devId found in the
 * current activity's intent. The module also turns base64 LZ4 map payloads into a hex string.
 */
package com.tuya.reactnativesweeper.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tuya.reactnativesweeper.bean.MapPointsData;
import com.tuya.reactnativesweeper.util.RNComponentUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaSweeperDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperDataBean;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.reactnative.view.laserMap.Lz4Util;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Subclasses supply only toErrorResult; every bridged method is defined here.
 */
public abstract class AbsLaserManager extends ReactContextBaseJavaModule {

    private static final String TAG = AbsLaserManager.class.getSimpleName();


    public AbsLaserManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTLaserManager";
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // Runs after the base teardown and ends the SDK sweeper instance that this module's
        // methods use.
        TuyaHomeSdk.getSweeperInstance().onDestroy();
    }

    @ReactMethod
    public void setLaserMapState(int status, Callback callback) {
        L.i(TAG, "setLaserMapState is called status=" + status + " callback=" + callback);
        SweeperMapStateManager.getInstance().setState(status);
        // The callback receives the status it was given, not a value read back from the state
        // manager.
        callback.invoke(status);
    }

    @ReactMethod
    public void addLaserMapRectWithType(int type) {
        L.i(TAG, "addLaserMapRectWithType is called state=" + type);
        SweeperMapStateManager.getInstance().addLaserMapRectWithType(type);
    }

    @ReactMethod
    public void getLaserMapPoints(Callback callback) {
        // A null result is replaced by an empty MapPointsData, and a null data list by an empty
        // list, so the callback gets an object with a data list even when there are no points.
        MapPointsData mapPointsData = SweeperMapStateManager.getInstance().getTypePointsInfo();

        if (mapPointsData != null) {
            L.i(TAG, "getLaserMapPoints  " + mapPointsData);
        } else {
            mapPointsData = new MapPointsData();
        }
        if(mapPointsData.getData() == null){
            ArrayList completeData = new ArrayList<>();
            mapPointsData.setData(completeData);
        }
        callback.invoke(RNComponentUtil.parseToWritableMap(mapPointsData));
    }

    @ReactMethod
    public void refreshStateView() {
        SweeperMapStateManager.getInstance().drawAllStateView(true);
    }

    @ReactMethod
    public void updateCloudConfig(String url, Callback successCallback, Callback errorCallback) {
        // The SDK answers asynchronously and calls one of its two methods. On error, only the
        // second error string is converted by toErrorResult.
        TuyaHomeSdk.getSweeperInstance().updateCloudConfig(url, new ITuyaCloudConfigCallback() {
            @Override
            public void onConfigError(String s, String s1) {
                errorCallback.invoke(toErrorResult(s1));
            }

            @Override
            public void onConfigSuccess(String s) {
                successCallback.invoke(s);
            }
        });
    }

    /**
     * Converts an SDK error string into the value JavaScript's error callback receives. The result
     * goes straight to Callback.invoke, so it must be a type the bridge can carry.
     */
    protected abstract Object toErrorResult(String s);

    @ReactMethod
    public void getSweeperCurrentPath(String devId, Callback successCallback, Callback errorCallback) {
        TuyaHomeSdk.getSweeperInstance().getSweeperCurrentPath(devId, new ITuyaResultCallback<SweeperPathBean>() {
            @Override
            public void onSuccess(SweeperPathBean sweeperPathBean) {
                // The path bean is converted to a WritableMap before it crosses the bridge.
                successCallback.invoke(RNComponentUtil.parseToWritableMap(sweeperPathBean));
            }

            @Override
            public void onError(String s, String s1) {
                errorCallback.invoke(toErrorResult(s1));
            }
        });
    }

    @ReactMethod
    public void startConnectSweeperDataChannel() {
        L.d(TAG," startConnectSweeperDataChannel ");
        // Each call registers a new listener with the SDK.
        TuyaHomeSdk.getSweeperInstance().startConnectSweeperDataChannel(new ITuyaSweeperDataListener() {
            @Override
            public void onSweeperDataReceived(SweeperDataBean sweeperDataBean) {
                L.i("---TYRCTLaserManager---",sweeperDataBean.getMapPath());
                // Drops data whose devId is empty or differs from the activity's devId extra. With
                // no activity, getDeviceID returns the empty string, so no non-empty devId matches
                // and nothing is sent.
                if(TextUtils.isEmpty(sweeperDataBean.getDevId()) || !sweeperDataBean.getDevId().equals(getDeviceID())) return;
                // The bean is first serialised to a JSON string, and that string is converted into
                // the event payload.
                RNComponentUtil.sendEvent(getReactApplicationContext(),"laserMqttEventData",
                        RNComponentUtil.parseToWritableMap(JSON.toJSONString(sweeperDataBean)));
            }
        });
    }

    @ReactMethod
    public void stopConnectSweeperDataChannel() {
        L.d(TAG,"stop sweeper data channel");
    }

    @ReactMethod
    public void getCloudFileUrl(String devId, String FileName, Callback success, Callback error) {
        // A null or empty URL from the SDK is reported as the literal string "error".
        String cloudFileUrl = TuyaHomeSdk.getSweeperInstance().getCloudFileUrl(devId, FileName);

        if (!TextUtils.isEmpty(cloudFileUrl)) {
            success.invoke(cloudFileUrl);
        } else {
            error.invoke("error");
        }

    }

    @ReactMethod
    public void laserDecompressLZ4(String mapBaseStr, int decodeSize, Callback success, Callback error) {
        // decodeSize sets the size of the output buffer that the decoder may fill. A non-positive
        // size or empty input fails at once with an empty error string.
        if (TextUtils.isEmpty(mapBaseStr) || decodeSize <= 0) {
            error.invoke("");
            return;
        }
        byte[] base64ToByteArray = Base64.decode(mapBaseStr, Base64.DEFAULT);
        if (base64ToByteArray == null) {
            error.invoke("");
            return;
        }

        byte[] decodeBuffer = new byte[decodeSize];
        // Returns the number of bytes written into decodeBuffer, and zero or less counts as
        // failure. Example: with decodeSize 1024 and a payload that expands to 600 bytes, the
        // result is 600, and only those 600 bytes are encoded.
        int decodeSizeValue = Lz4Util.lz4DecompressSafe(base64ToByteArray, decodeBuffer);
        if (decodeSizeValue <= 0) {
            L.w(TAG,"laserDecompressLZ4 DecodeSize ="+decodeSizeValue+" illegal");
            error.invoke("");
            return;
        }

        // Copying into a buffer sized exactly decodeSizeValue trims the unused tail of
        // decodeBuffer. This matters because array() returns the whole backing array, and flip
        // does not shorten it.
        ByteBuffer byteBuffer = ByteBuffer.allocate(decodeSizeValue);
        byteBuffer.put(decodeBuffer, 0, decodeSizeValue);
        byteBuffer.flip();
        // The result has two characters per byte, so 600 bytes give 1200 characters.
        String s = byte2HexStr(byteBuffer.array());
        success.invoke(s);
        L.d(TAG," i="+base64ToByteArray.length +" byte2HexStr size="+s.length());
    }



    /**
     * Writes each byte as two lowercase hex digits. Example: byte -1 masks to 255 and gives "ff";
     * byte 10 gives "a", which is padded to "0a".
     */
    private static String byte2HexStr(byte[] bytes) {
        String result = "";

        for(int i = 0; i < bytes.length; ++i) {
            String hex = Integer.toHexString(bytes[i] & 255);
            hex = hex.length() == 1 ? '0' + hex : hex;
            result = result + hex;
        }

        return result;
    }

    /**
     * Returns "" when there is no activity; if the intent has no devId extra, getStringExtra
     * returns null.
     */
    private String getDeviceID() {
        Activity activity = getCurrentActivity();
        if (activity == null) return "";
        return activity.getIntent().getStringExtra("devId");
    }
}
