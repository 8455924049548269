// Stand-in for the smart-home SDK's cloud request: an API name with its post data.
package com.tuya.smart.android.base;

import com.alibaba.fastjson.JSONObject;

public class ApiParams {
    private final String mApiName;
    private final String mApiVersion;
    private final JSONObject mPostData = new JSONObject();
    private boolean mSessionRequire;

    public ApiParams(String apiName, String apiVersion) {
        mApiName = apiName;
        mApiVersion = apiVersion;
    }

    public String getApiName() {
        return mApiName;
    }

    public void setSessionRequire(boolean sessionRequire) {
        mSessionRequire = sessionRequire;
    }

    public boolean isSessionRequire() {
        return mSessionRequire;
    }

    public void putPostData(String key, Object value) {
        mPostData.put(key, value);
    }

    public JSONObject getPostData() {
        return mPostData;
    }
}
