// Stand-in for the smart-home SDK's raw-data channel with devices: it connects at once; a
// subscribed robot vacuum sends its current map frame (its map file in the cloud storage, under
// sweeper/<devId>/map) once both the channel is connected and the device subscribed.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TuyaTransfer {
    private final List<ITuyaTransferCallback> mCallbacks = new ArrayList<>();
    private final List<ITuyaDataCallback<TransferDataBean>> mDataListeners = new ArrayList<>();
    private final Set<String> mSubscribed = new LinkedHashSet<>();
    private boolean mConnected;

    public synchronized void registerTransferDataListener(ITuyaDataCallback<TransferDataBean> listener) {
        if (!mDataListeners.contains(listener)) {
            mDataListeners.add(listener);
        }
    }

    public synchronized void unRegisterTransferDataListener(ITuyaDataCallback<TransferDataBean> listener) {
        mDataListeners.remove(listener);
    }

    public synchronized void registerTransferCallback(ITuyaTransferCallback callback) {
        mCallbacks.add(callback);
    }

    public synchronized void unRegisterTransferCallback(ITuyaTransferCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Connecting succeeds at once here, and onConnectSuccess is always the outcome; the SDK's
     * channel opens a network connection, which can fail.
     */
    public synchronized void startConnect() {
        mConnected = true;
        final List<ITuyaTransferCallback> callbacks = new ArrayList<>(mCallbacks);
        TuyaCloud.getInstance().post(() -> {
            for (ITuyaTransferCallback callback : callbacks) {
                callback.onConnectSuccess();
            }
        });
        for (String devId : mSubscribed) {
            send(devId);
        }
    }

    public synchronized void stopConnect() {
        mConnected = false;
    }

    public synchronized void subscribeDevice(String devId) {
        if (devId != null && mSubscribed.add(devId) && mConnected) {
            send(devId);
        }
    }

    public synchronized void unSubscribeDevice(String devId) {
        mSubscribed.remove(devId);
    }

    /**
     * Only the stored map is sent, once per subscribe or connect; the SDK forwards each frame the
     * device reports.
     */
    private void send(String devId) {
        byte[] frame = TuyaCloud.getInstance().getFile("/sweeper/" + devId + "/map");
        if (frame == null) {
            return;
        }
        final TransferDataBean data = new TransferDataBean();
        data.setDevId(devId);
        data.setData(frame);
        final List<ITuyaDataCallback<TransferDataBean>> listeners = new ArrayList<>(mDataListeners);
        TuyaCloud.getInstance().post(() -> {
            for (ITuyaDataCallback<TransferDataBean> listener : listeners) {
                listener.onSuccess(data);
            }
        });
    }
}
