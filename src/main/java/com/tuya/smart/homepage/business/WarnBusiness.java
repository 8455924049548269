package com.tuya.smart.homepage.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.homepage.bean.WarnBean;

import java.util.ArrayList;

/**
 * Cloud calls for the home's device warnings.
 */
public class WarnBusiness extends Business {
    private static final String API_WARN_LIST = "device.warn.list";
    private static final String API_WARN_READ = "device.warn.read";

    /**
     * The unread warnings of the home's devices, one per device.
     */
    public void warnList(long homeId, ResultListener<ArrayList<WarnBean>> listener) {
        ApiParams params = new ApiParams(API_WARN_LIST, "1.0");
        params.setSessionRequire(true);
        params.putPostData("homeId", homeId);
        asyncArrayList(params, WarnBean.class, listener);
    }

    /**
     * Marks the device's warning warnId read for the user uid.
     */
    public void warnRead(long homeId, String devId, long warnId, String uid, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_WARN_READ, "1.0");
        params.setSessionRequire(true);
        params.putPostData("homeId", homeId);
        params.putPostData("devId", devId);
        params.putPostData("warnId", warnId);
        params.putPostData("uid", uid);
        asyncRequest(params, Boolean.class, listener);
    }
}
