/*
 * Connects the auth-code screen to GoogleFlipModel. getAuthCode hands the request to the model,
 * which was built with this presenter's handler. The outcome comes back as a message to
 * handleMessage, which unpacks the Result and calls the view. onDestroy tears down the presenter
 * and then the model.
 */
package com.tuya.smart.google_flip.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.google_flip.bean.GoogleFlipAuthCodeBean;
import com.tuya.smart.google_flip.model.GoogleFlipModel;
import com.tuya.smart.google_flip.view.IGoogleFlipAuthView;

public class GoogleFlipAuthPresenter extends BasePresenter {
    private GoogleFlipModel model;
    private IGoogleFlipAuthView view;

    public GoogleFlipAuthPresenter(Context context, IGoogleFlipAuthView iGoogleFlipAuthView) {
        view = iGoogleFlipAuthView;
        model = new GoogleFlipModel(context, mHandler);
    }

    public void getAuthCode() {
        model.getAuthCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // auth code request succeeded
            case 1:
                // On success, msg.obj must be a Result whose object is a GoogleFlipAuthCodeBean,
                // and only its auth code string reaches the view.
                Result result = (Result) msg.obj;
                GoogleFlipAuthCodeBean codeBean = (GoogleFlipAuthCodeBean) result.getObj();
                view.getGoogleFlipAuthCodeSuccess(codeBean.getAuthCode());
                break;
            // auth code request failed
            case 2:
                Result errorResult = (Result) msg.obj;
                view.getGoogleFlipAuthCodeError(errorResult.getErrorCode(), errorResult.getError());
                break;
        }

        // Other message codes go straight to the base handler, which also receives codes 1 and 2
        // after they are handled here.
        return super.handleMessage(msg);
    }

}
