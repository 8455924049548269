/*
 * Cloud calls for the Alexa feature: each builds ApiParams for an API name at version 1.0,
 * requires a logged-in session, and lets Business send it asynchronously, parsing the reply into
 * the given bean for the listener.
 */
package com.tuya.social.amazon.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.social.amazon.bean.BindResult;
import com.tuya.social.amazon.bean.SkillTipBean;

/**
 * The cloud's Alexa link state and skill tips.
 */
public class AmazonBusiness extends Business {
    private static final String API_ALEXA_BIND_STATUS = "m.alexa.bind.status";
    private static final String API_SKILL_TIP = "m.skill.tip";

    public void obtainAmazonSupport(ResultListener<BindResult> listener) {
        ApiParams apiParams = new ApiParams(API_ALEXA_BIND_STATUS, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, BindResult.class, listener);
    }

    public void requestSkillTip(long homeId, ResultListener<SkillTipBean> listener) {
        ApiParams apiParams = new ApiParams(API_SKILL_TIP, "1.0");
        apiParams.setSessionRequire(true);
        // The home id goes in the post data, so the tip is asked per home.
        apiParams.putPostData("homeId", homeId);
        asyncRequest(apiParams, SkillTipBean.class, listener);
    }
}
