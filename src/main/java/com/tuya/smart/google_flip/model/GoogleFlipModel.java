/*
 * Runs one cloud call through GoogleFlipBusiness and passes its outcome to the handler given at
 * construction, by BaseModel's resultSuccess and resultError; onDestroy hands on to the business
 * object.
 */
package com.tuya.smart.google_flip.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.google_flip.bean.GoogleFlipAuthCodeBean;

/**
 * Asks the cloud for an auth code: what 1 carries the code bean, what 2 the error.
 */
public class GoogleFlipModel extends BaseModel {
    public static final int MSG_AUTH_CODE_SUCCESS = 1;
    public static final int MSG_AUTH_CODE_FAILURE = 2;

    private final GoogleFlipBusiness mBusiness = new GoogleFlipBusiness();

    public GoogleFlipModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void getAuthCode() {
        mBusiness.getGoogleFlipCode(new Business.ResultListener<GoogleFlipAuthCodeBean>() {
            @Override
            public void onFailure(BusinessResponse response, GoogleFlipAuthCodeBean bean, String apiName) {
                // The bean is ignored on failure; only the response's code and message go on.
                resultError(MSG_AUTH_CODE_FAILURE, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, GoogleFlipAuthCodeBean bean, String apiName) {
                // The whole bean goes on, so the receiver reads the code from it.
                resultSuccess(MSG_AUTH_CODE_SUCCESS, bean);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The business object is all this model holds, so ending it is all there is to do.
        mBusiness.onDestroy();
    }
}
