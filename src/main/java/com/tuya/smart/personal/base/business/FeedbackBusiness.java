/*
 * Makes two cloud calls for user feedback, each built the same way. An ApiParams names the API and
 * its version and is marked as needing the signed-in session. It then goes to the Business base
 * for an asynchronous request whose parsed answer reaches the listener. The topic list comes back
 * as a list, and the sent feedback as one FeedbackMsgBean.
 */
package com.tuya.smart.personal.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.personal.base.bean.FeedbackMsgBean;
import com.tuya.smart.personal.base.bean.FeedbackTypeServerBean;

import java.util.ArrayList;

/**
 * The user's feedback: its topics, and sending one.
 */
public class FeedbackBusiness extends Business {
    private static final String API_FEEDBACK_TYPE_LIST = "feedback.type.list";
    private static final String API_FEEDBACK_ADD = "feedback.add";

    public void getFeedbackType(ResultListener<ArrayList<FeedbackTypeServerBean>> listener) {
        ApiParams params = new ApiParams(API_FEEDBACK_TYPE_LIST, "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, FeedbackTypeServerBean.class, listener);
    }

    /**
     * @param path     the help-desk id of the topic
     * @param feedType the help-desk type of the topic
     */
    public void addFeedback_2(String content, String contact, String path, int feedType, ResultListener<FeedbackMsgBean> listener) {
        // Feedback is sent to version 2.0 of the add API, while the topic list uses 1.0.
        ApiParams params = new ApiParams(API_FEEDBACK_ADD, "2.0");
        params.setSessionRequire(true);
        params.putPostData("content", content);
        params.putPostData("contact", contact);
        // The cloud takes the topic's path and type under the field names hdId and hdType.
        params.putPostData("hdId", path);
        params.putPostData("hdType", feedType);
        asyncRequest(params, FeedbackMsgBean.class, listener);
    }
}
