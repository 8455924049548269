/*
 * Builds the voice assistant's three cloud calls on top of Business. Each makes an ApiParams with
 * its API name and version 1.0, marks it as needing a session, and hands it to the base class's
 * asynchronous request, whose result goes to the given listener. Only the command call sends data:
 * the sentence, under the key text.
 */
package com.tuya.smart.speech.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.speech.bean.DicBean;
import com.tuya.smart.speech.bean.GuideListBean;

import java.util.ArrayList;

/**
 * The voice assistant's cloud requests: run a sentence, and the two tip lists.
 */
public class SpeechBusiness extends Business {
    private static final String API_SPEECH_COMMAND = "m.speech.command.execute";
    private static final String API_SPEECH_DIC_LIST = "m.speech.dic.list";
    private static final String API_SPEECH_GUIDE_LIST = "m.speech.guide.list";

    public void speechCommandRequest(String text, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams(API_SPEECH_COMMAND, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("text", text);
        // The command result is taken as a plain String and left to the listener to parse.
        asyncRequest(apiParams, String.class, listener);
    }

    public void speechDicList(ResultListener<ArrayList<DicBean>> listener) {
        ApiParams apiParams = new ApiParams(API_SPEECH_DIC_LIST, "1.0");
        apiParams.setSessionRequire(true);
        // asyncArrayList parses the answer as a list of DicBean, not one object.
        asyncArrayList(apiParams, DicBean.class, listener);
    }

    public void speechGuideList(ResultListener<GuideListBean> listener) {
        ApiParams apiParams = new ApiParams(API_SPEECH_GUIDE_LIST, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, GuideListBean.class, listener);
    }
}
