/*
 * Base for chat models that record speech and forward recognized text as a command to the server,
 * leaving the recording itself to subclasses. startListen stamps a fresh message bean with the
 * current time and then calls the subclass's startListening, and onDestroy releases the shared
 * business object.
 */
package com.tuya.smart.speech.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.speech.R;
import com.tuya.smart.speech.bean.MessageBean;
import com.tuya.smart.speech.business.SpeechBusiness;

public abstract class BaseChatModel extends BaseModel implements ITuyaChatModel {

    private SpeechBusiness mBusiness = new SpeechBusiness();

    /**
     * Holds the current listening turn; a new bean replaces it on each startListen, so it stays
     * null until the first call.
     */
    protected MessageBean mCurMessageBean;

    public BaseChatModel(Context context, SafeHandler handler) {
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
    public void requestExecute(final String text) {
        mBusiness.speechCommandRequest(text, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String serverResponse, String errorMessage) {
                // Both outcomes post MSG_REQUEST_COMMAND_SUCC; on failure the reply text is the
                // business response's error message rather than the localized confirmation used on
                // success.
                resultSuccess(MSG_REQUEST_COMMAND_SUCC, getServerResponse(bizResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String serverResponse, String errorMessage) {
                resultSuccess(MSG_REQUEST_COMMAND_SUCC, getServerResponse(mContext.getString(R.string.voice_guidance_ok)));
            }
        });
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
