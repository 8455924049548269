/*
 * Looks up in the cloud the family, as a GroupBean, that owns a scene or a device. Both calls are
 * session-bound version 1.0 requests that differ only in API name and the single id they post.
 * Each answers asynchronously through its listener.
 */
package com.tuya.smart.personal.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.personal.base.bean.GroupBean;

/**
 * The family a message's scene or device belongs to.
 */
public class MessageBusiness extends Business {
    private static final String API_FAMILY_BY_SCENE = "family.by.scene";
    private static final String API_FAMILY_BY_DEVICE = "family.by.device";

    public void getFamilyByScene(String sceneId, ResultListener<GroupBean> listener) {
        ApiParams params = new ApiParams(API_FAMILY_BY_SCENE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("sceneId", sceneId);
        asyncRequest(params, GroupBean.class, listener);
    }

    /**
     * MessageRepository declares the same two lookups with the same listener type.
     */
    public void getFamilyByDevice(String devId, ResultListener<GroupBean> listener) {
        ApiParams params = new ApiParams(API_FAMILY_BY_DEVICE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        asyncRequest(params, GroupBean.class, listener);
    }
}
