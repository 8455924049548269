/*
 * Wraps two asynchronous API calls that share one request shape: version "1.0", a login session,
 * and the post field skillType set to "direct_action". getGoogleFlipCode requests an authorization
 * code, and getGoogleFlipBindStatus checks the bind status. Each passes its parsed bean to the
 * supplied listener.
 */
package com.tuya.smart.google_flip.model;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.google_flip.bean.GoogleFlipAuthCodeBean;
import com.tuya.smart.google_flip.bean.GoogleFlipAuthResultBean;

public class GoogleFlipBusiness extends Business {
    private static final String API_GOOGLE_FLIP_GET_CODE = "tuya.proxy.authorization.code.generate";
    private static final String API_GOOGLE_FLIP_GET_BIND_STATUS = "tuya.proxy.bind.status.check";

    /**
     * 获取 Google Flip 授权码
     * @param listener 监听器
     */
    public void getGoogleFlipCode(ResultListener<GoogleFlipAuthCodeBean> listener) {
        ApiParams apiParams = new ApiParams(API_GOOGLE_FLIP_GET_CODE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("skillType", "direct_action");
        asyncRequest(apiParams, GoogleFlipAuthCodeBean.class, listener);
    }

    /**
     * 获取 Google Flip 绑定状态
     * @param listener 监听器
     */
    public void getGoogleFlipBindStatus(ResultListener<GoogleFlipAuthResultBean> listener) {
        ApiParams apiParams = new ApiParams(API_GOOGLE_FLIP_GET_BIND_STATUS, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("skillType", "direct_action");
        asyncRequest(apiParams, GoogleFlipAuthResultBean.class, listener);
    }
}
