// Stand-in for the smart-home SDK's raw-data channel with devices: it connects at once; the
// devices of the stand-in cloud send no raw data, so data listeners and device subscriptions have
// nothing to deliver.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.List;

public class TuyaTransfer {
    private final List<ITuyaTransferCallback> mCallbacks = new ArrayList<>();

    public void registerTransferDataListener(ITuyaDataCallback<TransferDataBean> listener) {
    }

    public void unRegisterTransferDataListener(ITuyaDataCallback<TransferDataBean> listener) {
    }

    public synchronized void registerTransferCallback(ITuyaTransferCallback callback) {
        mCallbacks.add(callback);
    }

    public synchronized void unRegisterTransferCallback(ITuyaTransferCallback callback) {
        mCallbacks.remove(callback);
    }

    public synchronized void startConnect() {
        final List<ITuyaTransferCallback> callbacks = new ArrayList<>(mCallbacks);
        TuyaCloud.getInstance().post(() -> {
            for (ITuyaTransferCallback callback : callbacks) {
                callback.onConnectSuccess();
            }
        });
    }

    public void stopConnect() {
    }

    public void subscribeDevice(String devId) {
    }

    public void unSubscribeDevice(String devId) {
    }
}
