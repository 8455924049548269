/*
 * Gives the family settings screen its data and actions: it loads the room count and members,
 * disbands or leaves a family, removes or updates members, and opens the pages for rooms, the
 * family name, member details, adding members and device sharing. Data requests go to a
 * FamilySettingModel that is given the presenter's mHandler, and results come back as messages
 * that handleMessage routes to the IFamilySettingView by their what code. The presenter is
 * registered on the SDK event bus from construction until onDestroy, so an AddMemberEventModel can
 * trigger a member reload.
 */
package com.tuya.smart.family.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.family.R;
import com.tuya.smart.family.activity.AddMemberActivity;
import com.tuya.smart.family.activity.FamilyMemberActivity;
import com.tuya.smart.family.activity.RoomManageActivity;
import com.tuya.smart.family.activity.UpdateNameActivity;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.event.AddMemberEventModel;
import com.tuya.smart.family.event.MemberAddEvent;
import com.tuya.smart.family.model.IFamilySettingModel;
import com.tuya.smart.family.model.impl.FamilySettingModel;
import com.tuya.smart.family.utils.TemplateActivityUtils;
import com.tuya.smart.family.view.IFamilySettingView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilySettingPresenter extends BasePresenter implements MemberAddEvent {

    /**
     * Role codes for family members: 2 is owner, 1 admin, 0 ordinary member and -1 custom;
     * transferOwner writes the owner value.
     */
    public static final int TY_HOME_ROLE_TYPE_ADMIN = 1;        //管理员权限
    public static final int TY_HOME_ROLE_TYPE_CUSTOM = -1;      //自定义
    public static final int TY_HOME_ROLE_TYPE_OWNER = 2;        //所有者权限
    public static final int TY_HOME_ROLE_TYPE_MEMBER = 0; //普通成员权限

    public static final int REQUEST_FAMILY_MANAGE = 5;


    private Activity mActivity;

    private IFamilySettingView mView;
    private IFamilySettingModel mModel;

    /**
     * The context is cast to Activity, so callers must pass an Activity. The event bus
     * registration here is undone in onDestroy.
     */
    public FamilySettingPresenter(Context context, IFamilySettingView view) {
        mModel = new FamilySettingModel(context, mHandler);
        mView = view;
        mActivity = (Activity) context;
        TuyaSdk.getEventBus().register(this);
    }

    public void getRoomCount() {
        mModel.getRoomCount();
    }

    public void getMembers(long homeId) {
        mModel.getMembers(homeId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // room count loaded
                Result roomCountRet = (Result) msg.obj;
                mView.updateRoomCount((Integer) roomCountRet.obj);
                break;
            case 2: // member list loaded
                Result memberRet = (Result) msg.obj;
                List<MemberBean> memberBeans = (List<MemberBean>) memberRet.obj;
                mView.updateData(memberBeans);
                break;
            case 3: // member list failed
                Result errorRet = (Result) msg.obj;
                String error = errorRet.error;
                String errorCode = errorRet.errorCode;
                ToastUtil.shortToast(mActivity.getApplicationContext(), error);
                break;
            case 9:
            case 16:
                String errorMsg = ((Result) msg.obj).error;
                ToastUtil.shortToast(mActivity.getApplicationContext(), errorMsg);
                break;
            case 8:
                mView.updateFamilySuc();
                break;
            case 17: // member updated
                MemberBean memberBean = (MemberBean) ((Result) msg.obj).obj;
                mView.updateMemberSuc(memberBean);
                break;
            case 4: // family removed
                // Only removeFamily shows a loading dialog, so only its outcomes (4 and 5) hide
                // it; the leave outcomes (6 and 7) do not.
                ProgressUtil.hideLoading();
                mView.removeFamilySuc();
                break;
            case 6: // family left
                mView.removeFamilySuc();
                break;
            case 5: // remove family failed
                ProgressUtil.hideLoading();
                String removeFamilyErrorText = ((Result) msg.obj).error;
                String removeFamilyErrorCode = ((Result) msg.obj).errorCode;
                mView.removeFamilyFail(removeFamilyErrorText, removeFamilyErrorCode);
                break;
            case 7: // leave family failed
                String textError = ((Result) msg.obj).error;
                String codeError = ((Result) msg.obj).errorCode;
                mView.leaveFamilyFail(textError, codeError);
                break;

        }
        return super.handleMessage(msg);
    }

    /**
     * 解散家庭
     *
     * @param homeId
     */
    public void removeFamily(long homeId) {
        // The spinner has an empty message and stays up until message 4 or 5 arrives.
        ProgressUtil.showLoading(mActivity, "");
        mModel.removeFamily(homeId);
    }

    public void leaveFamily(long homeId, long ownerId) {
        mModel.leaveFamily(homeId, ownerId);
    }

    public void removeMember(long homeId, long memberId) {
        mModel.removeMember(homeId, memberId);
    }

    public void gotoRoomManage(FamilyBean familyBean) {
        Intent intent = new Intent(mActivity, RoomManageActivity.class);
        intent.putExtra("familybean", familyBean);
        ActivityUtils.startActivityForResult(mActivity, intent, 0, 0
                , false);
    }

    public void gotoFamilyName(FamilyBean familyBean) {
        // UpdateNameActivity reads these keys; the type value "update_family_name" tells it to
        // edit a family name, while RoomManagePresenter opens the same page with "add_room".
        Map<String, Object> map = new HashMap<>();
        map.put("update_name", mActivity.getString(R.string.family_name));
        map.put("update_value", familyBean.getFamilyName());
        map.put("familybean", familyBean);
        map.put("type", "update_family_name");
        TemplateActivityUtils.gotoActivityForResult(UpdateNameActivity.class, mActivity,
                mActivity.getString(R.string.family_name),
                "family_update_name.mist",
                "", map, false, true, 0, 0);
    }

    public void showFamilyMember(MemberBean memberBean, FamilyBean familyBean, boolean isAnother, int role) {
        Map<String, Object> map = new HashMap<>();
        map.put("member", memberBean);
        // The isAnother argument is passed under the key "isAdmin".
        map.put("isAdmin", isAnother);
        map.put("familyBean", familyBean);
        map.put("role", role);
        TemplateActivityUtils.gotoActivityForResult(FamilyMemberActivity.class, mActivity,
                "",
                "family_member.mist",
                "", map, false, true, 0, 0);
    }

    public void addMember(long homeId, int roleType, String familyName) {
        Map<String, Object> map = new HashMap<>();
        map.put("homeId", homeId);
        map.put("familyName", familyName);
        map.put("role", roleType);
        TemplateActivityUtils.gotoActivityForResult(AddMemberActivity.class, mActivity,
                "",
                "family_add_member.mist",
                "", map, false, true, 0, 3);
    }

    public void gotoDeviceShare(long homeId) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        // Device sharing opens through the router target "friend", with only the home id in the
        // bundle.
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "friend", bundle));
    }

    public void transferOwner(MemberBean memberBean) {
        // The caller's bean is changed in place before the update is sent, so it shows the owner
        // role and admin flag whether or not the update succeeds.
        memberBean.setAdmin(true);
        memberBean.setRole(TY_HOME_ROLE_TYPE_OWNER);
        mModel.updateMemberBean(memberBean);
    }

    public void updateFamily(FamilyBean familyBean) {
        mModel.updateFamilyName(familyBean);
    }

    public void getHomeBean(long familyId) {
        mModel.getHomeBean(familyId);
    }

    public FamilyBean getDefaultFamilyBean() {
        return mModel.getDefaultFamilyBean();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity reference is cleared, and the event bus registration from the constructor
        // is removed.
        mActivity = null;
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(AddMemberEventModel addMemberEventModel) {
        // The list is reloaded for the home named in the event, and the new list reaches the view
        // through message 2.
        long homeId = addMemberEventModel.getHomeId();
        mModel.getMembers(homeId);
    }
}
