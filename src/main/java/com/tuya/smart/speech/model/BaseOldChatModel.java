/*
 * Older variant of the chat model base that also takes a device id when executing a spoken
 * command. Recording works the same way: startListen stamps a new message bean with the time and
 * defers to the subclass's startListening. requestExecute picks its backend by region: when
 * CountryUtils reports a foreign region it sends the text through SpeechBusiness, otherwise it
 * calls the home SDK's speech instance with the text and device id. Every outcome on either path
 * reaches the caller as MSG_REQUEST_COMMAND_SUCC with a mode-2 reply bean.
 */
package com.tuya.smart.speech.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.VoiceCommandBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.speech.R;
import com.tuya.smart.speech.bean.MessageBean;
import com.tuya.smart.speech.business.SpeechBusiness;
import com.tuyasmart.stencil.utils.CountryUtils;

public abstract class BaseOldChatModel extends BaseModel implements IChatModel {

    private SpeechBusiness mBusiness = new SpeechBusiness();

    protected MessageBean mCurMessageBean;

    public BaseOldChatModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void startListen() {
        //开始录音
        mCurMessageBean = new MessageBean();
        mCurMessageBean.setTimeStamp(System.currentTimeMillis());
        startListening();
    }

    protected abstract int startListening();

    protected abstract void initPlatform();

    @Override
    public void requestExecute(long devId, final String text) {
        if (CountryUtils.isForeign()) {
            // This path gets no session flag back, so the keep-session value on the reply bean is
            // not set here.
            mBusiness.speechCommandRequest(text, new Business.ResultListener<String>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, String serverResponse, String errorMessage) {
                    resultSuccess(MSG_REQUEST_COMMAND_SUCC, getServerResponse(bizResponse.getErrorMsg()));
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, String serverResponse, String errorMessage) {
                    resultSuccess(MSG_REQUEST_COMMAND_SUCC, getServerResponse(mContext.getString(R.string.voice_guidance_ok)));
                }
            });
        } else {
            TuyaHomeSdk.getSpeechInstance().executeCommandWithSpeechText(text, devId, new ITuyaDataCallback<VoiceCommandBean>() {
                @Override
                public void onSuccess(VoiceCommandBean result) {
                    // The SDK reply supplies both the text to show and the keep-session flag,
                    // which is copied onto the bean.
                    MessageBean response = getServerResponse(result.getDmText());
                    response.setKeepSession(result.isKeepSession());
                    resultSuccess(MSG_REQUEST_COMMAND_SUCC, response);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    MessageBean response = getServerResponse(errorMessage);
                    // An SDK error always ends the session, with the error message as the reply
                    // text.
                    response.setKeepSession(false);
                    resultSuccess(MSG_REQUEST_COMMAND_SUCC, response);
                }
            });
        }
    }

    private MessageBean getServerResponse(String text) {
        MessageBean response = new MessageBean();
        response.setText(text);
        response.setMode(2);
        return response;
    }

    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
    }

    @Override
    public void stopListen() {

    }
}
