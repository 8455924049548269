/*
 * Edits one family member and loads that member's devices. The constructor binds FamilyMemberModel
 * to the inherited mHandler and requests the device list for mMemberId at once. The update methods
 * pass a MemberBean to the model. handleMessage maps success codes 11 to 14 and 3, and failure
 * codes 4 and 21 to 24, onto IFamilyMemberView. It then defers to RightSettingPresenter, which
 * gets the same model through getModel.
 */
package com.tuya.smart.family.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.model.IFamilyMemberModel;
import com.tuya.smart.family.model.IRightSettingModel;
import com.tuya.smart.family.model.impl.FamilyMemberModel;
import com.tuya.smart.family.view.IFamilyMemberView;

import java.util.HashMap;

public class FamilyMemberPresenter extends RightSettingPresenter {

    private IFamilyMemberModel mFamilyModel;
    private IFamilyMemberView mView;
    private long mMemberId;
    /**
     * Local avatar path from the latest updateMemberAvatar call; the view receives it on success,
     * and a later call replaces it.
     */
    private String filePath;

    public FamilyMemberPresenter(Context context, long memberId, IFamilyMemberView view) {
        super(context, view);
        mFamilyModel = new FamilyMemberModel(context, mHandler);
        mView = view;
        mMemberId = memberId;
        getMemberDevices();
    }

    public void updateMemberName(MemberBean memberBean) {
        mFamilyModel.updateMemberName(memberBean);
    }

    public void updateMemberIsAdmin(MemberBean memberBean) {
        mFamilyModel.updateMemberIsAdmin(memberBean);
    }

    public void updateMemberRole(MemberBean memberBean) {
        mFamilyModel.updateMemberRole(memberBean);
    }

    public void updateMemberAvatar(MemberBean memberBean, String filePath) {
        mFamilyModel.updateMemberAvatar(memberBean);
        // The path is only remembered here, since the model gets just the bean. Code 13 returns
        // this stored path rather than anything from the result.
        this.filePath = filePath;
    }

    public void getMemberDevices() {
        mFamilyModel.getMemberDeviceList(mMemberId);
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 11:
                Result nameResult = (Result) msg.obj;
                // Code 11 carries the new name as a String; code 14 carries the new role as an
                // Integer.
                mView.updateMemberNameSuc((String) nameResult.obj);
                break;

            case 12:
                mView.updateMemberAdminSuc();
                break;

            case 14:
                Result result = (Result) msg.obj;
                mView.updateMemberRoleSuc((Integer) result.obj);
                break;

            case 13:
                mView.updateMemberAvatarSuc(filePath);
                break;

            case 3:
                Result memResult = (Result) msg.obj;
                // The device list arrives as a raw HashMap and is passed on unchanged.
                mView.getMemberDeviceListSuc((HashMap) memResult.obj);
                break;

            case 4:
                Result failResult = (Result) msg.obj;
                mView.getMemberDeviceListFial(failResult.error, failResult.errorCode);
                break;

            case 21:
                Result failNameResult = (Result) msg.obj;
                mView.updateMemberNameFail(failNameResult.error, failNameResult.errorCode);
                break;

            case 22:
                Result failResultAdmin = (Result) msg.obj;
                mView.updateMemberAdminStatusFail(failResultAdmin.error, failResultAdmin.errorCode);
                break;


            case 23:
                Result failResultBean = (Result) msg.obj;
                mView.updateMemberAvatarFail(failResultBean.error, failResultBean.errorCode);
                break;

            case 24:
                Result failResultMember = (Result) msg.obj;
                mView.updateMemberRoleFail(failResultMember.error, failResultMember.errorCode);
                break;

        }

        return super.handleMessage(msg);
    }

    @Override
    protected IRightSettingModel getModel() {
        return mFamilyModel;
    }
}
