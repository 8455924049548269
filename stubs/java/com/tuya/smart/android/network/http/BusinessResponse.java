// Stand-in for the smart-home SDK's cloud response.
package com.tuya.smart.android.network.http;

public class BusinessResponse {
    private final boolean mSuccess;
    private final String mApiName;
    private final String mResult;
    private final String mErrorCode;
    private final String mErrorMsg;

    public BusinessResponse(boolean success, String apiName, String result, String errorCode, String errorMsg) {
        mSuccess = success;
        mApiName = apiName;
        mResult = result;
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public String getApiName() {
        return mApiName;
    }

    /** The result as JSON text. */
    public String getResult() {
        return mResult;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
