/*
 * Sends one feedback entry through FeedbackBusiness and reports the outcome to the model's handler
 * as WHAT_SEND_FEEDBACK_SUCCESS with the result bean, or WHAT_SEND_FEEDBACK_FAILURE with the error
 * code and message.
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.bean.FeedbackMsgBean;
import com.tuya.smart.personal.base.business.FeedbackBusiness;

public class AddFeedbackModel extends BaseModel implements IAddFeedbackModel {

    public static final int WHAT_SEND_FEEDBACK_FAILURE = 1;
    public static final int WHAT_SEND_FEEDBACK_SUCCESS = 2;

    private FeedbackBusiness mFeedbackBusiness;

    public AddFeedbackModel(Context context, SafeHandler handler) {
        super(context, handler);
        mFeedbackBusiness = new FeedbackBusiness();
    }

    /**
     * 发送意见反馈
     * @param content
     * @param contact
     * @param path
     * @param feedType
     */
    @Override
    public void sendFeedback(final String content, String contact, final String path, int feedType) {
        mFeedbackBusiness.addFeedback_2(content, contact, path, feedType, new Business.ResultListener<FeedbackMsgBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, FeedbackMsgBean bizResult, String apiName) {
                // Failure forwards the response's error code and message; the result bean passed
                // to onFailure is not used.
                resultError(WHAT_SEND_FEEDBACK_FAILURE, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, FeedbackMsgBean bizResult, String apiName) {
                // The submitted text is copied into the returned bean before it is posted, so the
                // success message carries what was sent.
                bizResult.setContent(content);
                resultSuccess(WHAT_SEND_FEEDBACK_SUCCESS, bizResult);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the business object created in the constructor.
        mFeedbackBusiness.onDestroy();
    }
}
