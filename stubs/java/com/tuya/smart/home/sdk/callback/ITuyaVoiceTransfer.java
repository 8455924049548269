// Stand-in for the smart-home SDK's voice channel: spoken replies pushed by the cloud.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;
import com.tuya.smart.sdk.bean.SpeechTTSBean;

public interface ITuyaVoiceTransfer {
    void onConnect();

    void subscribeServer(ITuyaGetBeanCallback<SpeechTTSBean> callback);

    void unSubscribeServer(ITuyaGetBeanCallback<SpeechTTSBean> callback);

    void onDestroy();
}
