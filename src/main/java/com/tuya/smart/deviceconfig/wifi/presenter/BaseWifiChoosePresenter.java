/*
 * requestToken looks up the current home's id and asks the SDK activator for a pairing token,
 * passing the token to onGetTokenSuccess or the error message to onGetTokenFail. openExplainPage
 * shows a confirm dialog built from string resources.
 */
package com.tuya.smart.deviceconfig.wifi.presenter;

import android.content.Context;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.wifi.contract.BaseWorkWifiChooseContract;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.manager.FamilyManager;

/**
 * Gets the pairing token of the current home, and shows how pairing works.
 */
public class BaseWifiChoosePresenter implements BaseWorkWifiChooseContract.Presenter {
    private final Context mContext;
    private final BaseWorkWifiChooseContract.View mView;

    public BaseWifiChoosePresenter(Context context, BaseWorkWifiChooseContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void requestToken() {
        long homeId = FamilyManager.getInstance().getCurrentHomeId();
        // The result arrives through the callback; the error code is dropped and only the message
        // reaches the view.
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeId, new ITuyaResultCallback<String>() {
            @Override
            public void onSuccess(String token) {
                mView.onGetTokenSuccess(token);
            }

            @Override
            public void onError(String code, String error) {
                mView.onGetTokenFail(error);
            }
        });
    }

    @Override
    public void openExplainPage() {
        FamilyDialogUtils.showConfirmDialog(mContext, mContext.getString(R.string.ty_simple_confirm_title),
                mContext.getString(R.string.config_wifi_explain), mContext.getString(R.string.ty_confirm), null);
    }
}
