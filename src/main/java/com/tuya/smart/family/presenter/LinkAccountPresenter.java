/*
 * Handles linking an account to a family member and choosing that account's country, on top of the
 * room and scene permission handling that RightSettingPresenter provides. The country starts from
 * CountryUtils and can be replaced by the result of CountryListActivity, and each change is pushed
 * to the view. Link results come back as message 1 on success or 0 on failure, and then every
 * message is passed on to the parent, which handles the permission query codes.
 */
package com.tuya.smart.family.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.family.R;
import com.tuya.smart.family.model.ILinkAccountModel;
import com.tuya.smart.family.model.IRightSettingModel;
import com.tuya.smart.family.model.impl.LinkAccountModel;
import com.tuya.smart.family.view.ILinkAccountView;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuyasmart.stencil.utils.UmengHelper;

import java.util.List;

public class LinkAccountPresenter extends RightSettingPresenter {

    private ILinkAccountView mView;
    private ILinkAccountModel mModle;
    private Context mContext;


    private String mCountryName;
    private String mCountryCode;

    public LinkAccountPresenter(Context context, ILinkAccountView view) {
        super(context, view);
        mContext = context;
        // This model is also returned by getModel, so the inherited queryCustomInfo sends its
        // permission queries through it.
        mModle = new LinkAccountModel(context, mHandler);
        mView = view;
        // This must run after mView is set, because it calls setCountry on the view; true marks
        // the first load, and onActivityResult passes false after the user picks a country.
        initCountryInfo();
    }

    private void initCountryInfo() {
        CountryData currCountryData = CountryUtils.getCountryData(mContext);
        mCountryName = currCountryData.getCountryName();
        mCountryCode = currCountryData.getCountryCode();
        mView.setCountry(mCountryName, mCountryCode, true);
    }

    public void selectCountry() {
        UmengHelper.event(mContext, "login_country");
        // Request code 1 is the code that onActivityResult checks for.
        Intent intent = new Intent(mContext, CountryListActivity.class);
        ((Activity) mContext).startActivityForResult(intent, 1);
    }

    public void linkAccount(Long homeId, long memberId, String countryCode, String account, int role, List<RoomAuthBean> roomAuthBeans,
                            List<String> sceneAuthBeans) {
        // A custom role (-1) with an empty account is rejected here, without calling the model,
        // and the error code is an empty string. Other roles reach the model even with an empty
        // account.
        if (role == -1 && TextUtils.isEmpty(account)) {
            mView.linkAccountFail(mContext.getString(R.string.family_custom_member_account_empty),"");
        } else {
            mModle.linkAccount(homeId, memberId, countryCode, account, role, roomAuthBeans, sceneAuthBeans);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            mCountryName = data.getStringExtra("COUNTRY_NAME");
            mCountryCode = data.getStringExtra("PHONE_CODE");
            mView.setCountry(mCountryName, mCountryCode, false);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // link account succeeded
                Result linkAccountRet = (Result) msg.obj;
                String uuid = (String) linkAccountRet.obj;
                mView.linkAccountSuc(uuid);
                break;
            case 0: // link account failed
                Result linkAccountErrorRet = (Result) msg.obj;
                String errorMsg = linkAccountErrorRet.error;
                String errorCode = linkAccountErrorRet.errorCode;
                mView.linkAccountFail(errorMsg, errorCode);
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    protected IRightSettingModel getModel() {
        return mModle;
    }
}
