/*
 * Loads the speech dictionary list and the voice guide list through one SpeechBusiness instance
 * and reports each result with the matching ITipModel code. Success posts the returned data, while
 * failure posts the business response's error code and message.
 */
package com.tuya.smart.speech.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.speech.bean.DicBean;
import com.tuya.smart.speech.bean.GuideListBean;
import com.tuya.smart.speech.business.SpeechBusiness;

import java.util.ArrayList;

public class TipModel extends BaseModel implements ITipModel {

    private SpeechBusiness speechBusiness = new SpeechBusiness();

    public TipModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        if (speechBusiness != null) {
            speechBusiness.onDestroy();
        }
    }

    @Override
    public void getDicList() {
        speechBusiness.speechDicList(new Business.ResultListener<ArrayList<DicBean>>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DicBean> dicBeans, String s) {
                // Error code and message come from the business response; the list argument is
                // ignored on failure.
                resultError(MSG_DIC_LIST_ERROR, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DicBean> dicBeans, String s) {
                // The list is passed on unchanged as the result object for MSG_DIC_LIST_SUCCESS.
                resultSuccess(MSG_DIC_LIST_SUCCESS, dicBeans);
            }
        });
    }

    @Override
    public void getGuidesList() {
        speechBusiness.speechGuideList(new Business.ResultListener<GuideListBean>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, GuideListBean guideListBean, String s) {
                resultError(MSG_GUIDE_LIST_ERROR, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, GuideListBean guideListBean, String s) {
                // Only the voice list is forwarded, so receivers of MSG_GUIDE_LIST_SUCCESS get
                // that list rather than the whole GuideListBean.
                resultSuccess(MSG_GUIDE_LIST_SUCCESS, guideListBean.getVoiceList());
            }
        });
    }
}
