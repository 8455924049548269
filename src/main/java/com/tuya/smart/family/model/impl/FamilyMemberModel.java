/*
 * Wraps the home SDK member API for a presenter: it fetches each member's devices and updates a
 * member's name, admin flag, role or avatar. Each update builds a MemberWrapperBean from the
 * module's MemberBean with a different set of fields and calls updateMember asynchronously.
 * Outcomes reach the handler through resultSuccess or resultError with a paired what code. No
 * state is kept between calls.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.bean.MemberDeviceBean;
import com.tuya.smart.family.model.IFamilyMemberModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyMemberModel extends BaseRightModel implements IFamilyMemberModel {

    /**
     * Codes for the member device list result.
     */
    public static final int WHAT_GET_MEMBER_DEVICE_SUC = 3;
    public static final int WHAT_GET_MEMBER_DEVICE_FAIL = 4;

    /**
     * Each success code has a failure code ten higher for the same update, for example name 11 and
     * 21, role 14 and 24.
     */
    public static final int WHAT_UPDATE_MEMBER_NAME_SUC = 11;
    public static final int WHAT_UPDATE_MEMBER_ADMIN_SUC = 12;
    public static final int WHAT_UPDATE_MEMBER_AVATAR_SUC = 13;
    public static final int WHAT_UPDATE_MEMBER_ROLE_SUC = 14;

    public static final int WHAT_UPDATE_MEMBER_NAME_FAIL = 21;
    public static final int WHAT_UPDATE_MEMBER_ADMIN_FAIL = 22;
    public static final int WHAT_UPDATE_MEMBER_AVATAR_FAIL = 23;
    public static final int WHAT_UPDATE_MEMBER_ROLE_FAIL = 24;

    public FamilyMemberModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {

    }


    @Override
    public void getMemberDeviceList(long homeId) {

        // The SDK hands back a map whose values are untyped, so each one is converted below.
        TuyaHomeSdk.getMemberInstance().getMemberDeviceList(homeId, new ITuyaDataCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                // Every entry is kept under its original key; an empty result map still posts
                // success with an empty HashMap.
                HashMap<String, List<MemberDeviceBean>> resultBeanMap = new HashMap<>();
                List<MemberDeviceBean> flist;
                for (Map.Entry<String, Object> entry : result.entrySet()) {
                    // The value is serialised to JSON and parsed back as a MemberDeviceBean list,
                    // because its runtime type is Object.
                    flist = JSON.parseArray(JSONObject.toJSONString(entry.getValue()), MemberDeviceBean.class);
                    resultBeanMap.put(entry.getKey(), flist);
                }
                resultSuccess(WHAT_GET_MEMBER_DEVICE_SUC, resultBeanMap);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_GET_MEMBER_DEVICE_FAIL, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void updateMemberName(final MemberBean familyMemberBean) {
        // A name update sends id, role, nickname and admin flag together.
        final MemberWrapperBean memberWrapperBean = new MemberWrapperBean.Builder()
                .setMemberId(familyMemberBean.getMemberId())
                .setRole(familyMemberBean.getRole())
                .setNickName(familyMemberBean.getMemberName())
                .setAdmin(familyMemberBean.isAdmin())
                .build();


        TuyaHomeSdk.getMemberInstance().updateMember(memberWrapperBean, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_UPDATE_MEMBER_NAME_FAIL, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                // The new name is the success payload, so the caller can show it without reloading
                // the member.
                resultSuccess(WHAT_UPDATE_MEMBER_NAME_SUC, familyMemberBean.getMemberName());
            }
        });


    }

    @Override
    public void updateMemberIsAdmin(final MemberBean familyMemberBean) {
        // An admin update sends id, nickname and admin flag; role is not set.
        final MemberWrapperBean memberWrapperBean = new MemberWrapperBean.Builder()
                .setMemberId(familyMemberBean.getMemberId())
                .setNickName(familyMemberBean.getMemberName())
                .setAdmin(familyMemberBean.isAdmin())
                .build();

        TuyaHomeSdk.getMemberInstance().updateMember(memberWrapperBean, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_UPDATE_MEMBER_ADMIN_FAIL, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                // The success payload is an empty string.
                resultSuccess(WHAT_UPDATE_MEMBER_ADMIN_SUC, "");
            }
        });

    }

    @Override
    public void updateMemberRole(final MemberBean familyMemberBean) {
        // A role update sends id, nickname and role; the admin flag is not set.
        final MemberWrapperBean memberWrapperBean = new MemberWrapperBean.Builder()
                .setMemberId(familyMemberBean.getMemberId())
                .setNickName(familyMemberBean.getMemberName())
                .setRole(familyMemberBean.getRole())
                .build();

        TuyaHomeSdk.getMemberInstance().updateMember(memberWrapperBean, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_UPDATE_MEMBER_ROLE_FAIL, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {

                // The role just saved is the success payload.
                resultSuccess(WHAT_UPDATE_MEMBER_ROLE_SUC, familyMemberBean.getRole());

            }
        });

    }

    @Override
    public void updateMemberAvatar(MemberBean familyMemberBean) {
        // An avatar update sends the head URL already stored on the bean, along with id, nickname
        // and admin flag; role is not set.
        final MemberWrapperBean memberWrapperBean = new MemberWrapperBean.Builder()
                .setMemberId(familyMemberBean.getMemberId())
                .setNickName(familyMemberBean.getMemberName())
                .setHeadPic(familyMemberBean.getHeadUrl())
                .setAdmin(familyMemberBean.isAdmin())
                .build();

        TuyaHomeSdk.getMemberInstance().updateMember(memberWrapperBean, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_UPDATE_MEMBER_AVATAR_FAIL, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                // The success payload is an empty string.
                resultSuccess(WHAT_UPDATE_MEMBER_AVATAR_SUC, "");
            }
        });

    }
}
