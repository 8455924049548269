/*
 * Sends three cloud API requests through the Business base class, each at version 1.0. Each
 * request hands its parsed reply to the caller's ResultListener through the async helpers.
 */
package com.tuya.smart.ipc.panelmore.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.uiview.bean.ThirdControlBean;
import com.tuya.smart.ipc.panelmore.bean.ShareInfoBean;

import java.util.ArrayList;

/**
 * Cloud requests of the camera settings: third-party controls and shared devices.
 */
public class PanelMoreBusiness extends Business {
    /**
     * API names, each paired with version "1.0" when its request is built.
     */
    private static final String API_THIRD_CONTROL_LIST = "ipc.third.control.list";
    private static final String API_SHARE_FROM = "ipc.share.from";
    private static final String API_SHARE_REMOVE = "ipc.share.remove";

    /**
     * Takes no parameters; the reply is parsed as a list of ThirdControlBean.
     */
    public void queryThirdControlList(ResultListener<ArrayList<ThirdControlBean>> listener) {
        asyncArrayList(new ApiParams(API_THIRD_CONTROL_LIST, "1.0"), ThirdControlBean.class, listener);
    }

    /**
     * Posts the device id and parses the reply as a ShareInfoBean, which holds the sharer's name.
     */
    public void getShareDevFromInfo(String devId, ResultListener<ShareInfoBean> listener) {
        ApiParams params = new ApiParams(API_SHARE_FROM, "1.0");
        params.putPostData("devId", devId);
        asyncRequest(params, ShareInfoBean.class, listener);
    }

    /**
     * Posts the device id; the reply is read as a Boolean.
     */
    public void removeShareDev(String devId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_SHARE_REMOVE, "1.0");
        params.putPostData("devId", devId);
        asyncRequest(params, Boolean.class, listener);
    }
}
