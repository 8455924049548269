// Stand-in for the smart-home SDK's voice channel: hands the cloud's spoken replies (see
// TuyaSpeech) to the subscribers while connected.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaVoiceTransfer;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;
import com.tuya.smart.sdk.bean.SpeechTTSBean;

import java.util.ArrayList;
import java.util.List;

public class TuyaVoiceTransfer implements ITuyaVoiceTransfer {
    private static final List<TuyaVoiceTransfer> CONNECTED = new ArrayList<>();
    private final List<ITuyaGetBeanCallback<SpeechTTSBean>> mSubscribers = new ArrayList<>();

    /** Called by the cloud with a reply; runs on the main thread. */
    static void deliver(SpeechTTSBean reply) {
        List<TuyaVoiceTransfer> connected;
        synchronized (CONNECTED) {
            connected = new ArrayList<>(CONNECTED);
        }
        for (TuyaVoiceTransfer transfer : connected) {
            List<ITuyaGetBeanCallback<SpeechTTSBean>> subscribers;
            synchronized (transfer) {
                subscribers = new ArrayList<>(transfer.mSubscribers);
            }
            for (ITuyaGetBeanCallback<SpeechTTSBean> subscriber : subscribers) {
                subscriber.onResult(reply);
            }
        }
    }

    @Override
    public void onConnect() {
        synchronized (CONNECTED) {
            if (!CONNECTED.contains(this)) {
                CONNECTED.add(this);
            }
        }
    }

    @Override
    public synchronized void subscribeServer(ITuyaGetBeanCallback<SpeechTTSBean> callback) {
        if (!mSubscribers.contains(callback)) {
            mSubscribers.add(callback);
        }
    }

    @Override
    public synchronized void unSubscribeServer(ITuyaGetBeanCallback<SpeechTTSBean> callback) {
        mSubscribers.remove(callback);
    }

    @Override
    public void onDestroy() {
        synchronized (CONNECTED) {
            CONNECTED.remove(this);
        }
    }
}
