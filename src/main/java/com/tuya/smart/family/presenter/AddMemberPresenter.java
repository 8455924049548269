/*
 * Backs the add-member screen on top of RightSettingPresenter, which receives this presenter's
 * AddMemberModel through getModel. Construction loads the current country into the view. addMember
 * validates its input and then hands off to the model, and handleMessage maps model results to
 * IAddMemberView callbacks before delegating to the superclass. onActivityResult handles two
 * pickers: a country list that replaces the stored country name and code, and a contact picker
 * whose phone numbers fill the account field.
 */
package com.tuya.smart.family.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.event.AddMemberEventModel;
import com.tuya.smart.family.model.IAddMemberModel;
import com.tuya.smart.family.model.IRightSettingModel;
import com.tuya.smart.family.model.impl.AddMemberModel;
import com.tuya.smart.family.view.IAddMemberView;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.utils.UmengHelper;

import java.util.List;

public class AddMemberPresenter extends RightSettingPresenter {

    private IAddMemberModel mModel;
    private Context mContext;
    private IAddMemberView mView;
    /**
     * Member returned by the latest successful add (message 4); it is null until then and is
     * exposed through getMemberBean.
     */
    private MemberBean memberBean;
    private String mCountryName;
    private String mCountryCode;

    public AddMemberPresenter(Context context, IAddMemberView iAddMemberView) {
        super(context, iAddMemberView);
        mContext = context;
        mView = iAddMemberView;
        mModel = new AddMemberModel(context, mHandler);
        initCountryInfo();
    }

    private void initCountryInfo() {
        CountryData countryData = CountryUtils.getCountryData(mContext);
        mCountryName = countryData.getCountryName();
        mCountryCode = countryData.getCountryCode();
        // Passes true here, while the country-picker branch of onActivityResult passes false to
        // the same call.
        mView.setCountry(mCountryName,mCountryCode,true);
    }

    public void selectCountry() {
        UmengHelper.event(mContext, "login_country");
        // Started under request code 1, the code onActivityResult checks for the country result.
        Intent intent = new Intent(mContext, CountryListActivity.class);
        ((Activity) mContext).startActivityForResult(intent, 1);
    }

    public void addMember(MemberBean bean, List<RoomAuthBean> roomAuthBeanList, List<String> inviteContent) {
        // A role of -1 with an empty or null account fails locally with an empty error code and no
        // model call; any other role skips the account check.
        if(bean.getRole() == -1 && TextUtils.isEmpty(bean.getAccount())) {
            mView.addMemberFail(mContext.getString(R.string.family_custom_member_account_empty), "");
        } else {
            mModel.addMember(bean, roomAuthBeanList, inviteContent);
        }
    }

    public MemberBean getMemberBean() {
        return memberBean;
    }

    public void requestFamilyName(long familyId) {
        mModel.requestFamilyName(familyId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                Result failResult = (Result) msg.obj;
                String failError = failResult.error;
                String failErrorCode = failResult.errorCode;
                mView.addMemberFail(failError, failErrorCode);
                break;

            case 4:
                Result result = (Result) msg.obj;
                memberBean = (MemberBean) result.obj;
                mView.addMemberSuc(memberBean);
                // The view gets the bean even when it is null, but the event bus notice with the
                // home id is posted only for a non-null bean.
                if(memberBean != null) {
                    TuyaSdk.getEventBus().post(new AddMemberEventModel(memberBean.getHomeId()));
                }
                break;

            case 5:
                Result nameResult = (Result) msg.obj;
                mView.onGetFamilyName((String) nameResult.obj);
                break;
        }

        return super.handleMessage(msg);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case 1:
                if(resultCode == Activity.RESULT_OK) {
                    // Country name and phone code come from the extras COUNTRY_NAME and PHONE_CODE
                    // and are kept in the fields.
                    mCountryName = data.getStringExtra("COUNTRY_NAME");
                    mCountryCode = data.getStringExtra("PHONE_CODE");
                    mView.setCountry(mCountryName, mCountryCode, false);
                }
                break;


            case 2001:
                if (resultCode == Activity.RESULT_OK) {
                    ContentResolver contentResolver = mContext.getContentResolver();
                    Uri contactData = data.getData();
                    if (contactData != null) {
                        // The first query resolves the picked contact to the _id of its first row;
                        // the second lists Phone rows whose contact_id matches.
                        Cursor cursor = contentResolver.query(contactData, null, null, null, null);
                        cursor.moveToFirst();
                        String contactId = cursor.getString(cursor.getColumnIndex("_id"));
                        cursor.close();
                        Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
                        // updateAccount is called once per non-empty number, in cursor order, so a
                        // contact with several numbers produces several calls.
                        while (phones.moveToNext()) {
                            String phoneNum = phones.getString(phones.getColumnIndex("data1"));
                            if (!TextUtils.isEmpty(phoneNum)) {
                                mView.updateAccount(phoneNum);
                            }
                        }
                        phones.close();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected IRightSettingModel getModel() {
        // IAddMemberModel is returned as the IRightSettingModel the superclass works with.
        return mModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
