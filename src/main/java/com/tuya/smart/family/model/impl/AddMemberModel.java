/*
 * Turns a MemberBean into an SDK add-member request and adds the member to its home. For the
 * custom role (-1) it then saves that member's rooms and scenes before it reports success.
 * addMember writes the server's member id, uid and status back onto the caller's bean, and
 * saveGrants relies on that id. Every result leaves only as a resultSuccess or resultError message
 * with the codes below. requestFamilyName answers at once from the home object the SDK returns,
 * without a callback.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.model.IAddMemberModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a member to a home (4 with the new member, failure 3) and reads the home's name (5).
 */
public class AddMemberModel extends BaseRightModel implements IAddMemberModel {

    public static final int WHAT_ADD_MEMBER_FAIL = 3;
    public static final int WHAT_ADD_MEMBER_SUC = 4;
    public static final int WHAT_FAMILY_NAME = 5;

    public AddMemberModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void addMember(final MemberBean memberBean, final List<RoomAuthBean> rooms, final List<String> sceneIds) {
        // Only the fields needed to create the member are copied from the app's bean into the SDK
        // wrapper; the room and scene grants travel separately.
        MemberWrapperBean wrapper = new MemberWrapperBean.Builder()
                .setHomeId(memberBean.getHomeId())
                .setNickName(memberBean.getMemberName())
                .setCountryCode(memberBean.getCountryCode())
                .setAccount(memberBean.getAccount())
                .setAdmin(memberBean.isAdmin())
                .setRole(memberBean.getRole())
                .build();
        // The callback receives the SDK's own MemberBean type, which is distinct from the app bean
        // of the same simple name imported above.
        TuyaHomeSdk.getMemberInstance().addMember(wrapper, new ITuyaDataCallback<com.tuya.smart.home.sdk.bean.MemberBean>() {
            @Override
            public void onSuccess(com.tuya.smart.home.sdk.bean.MemberBean result) {
                // The ids are copied onto the caller's bean so the success message carries them
                // and saveGrants can address the new member by its member id.
                memberBean.setMemberId(result.getMemberId());
                memberBean.setUid(result.getUid());
                memberBean.setMemberStatus(result.getMemberStatus());
                // Role -1 is the custom role (see RightDialogUtils.roleName). Only a custom member
                // gets rooms and scenes saved; any other role reports success right away.
                if (memberBean.getRole() == -1) {
                    saveGrants(memberBean, rooms, sceneIds);
                } else {
                    resultSuccess(WHAT_ADD_MEMBER_SUC, memberBean);
                }
            }

            @Override
            public void onError(String code, String error) {
                resultError(WHAT_ADD_MEMBER_FAIL, code, error);
            }
        });
    }

    /**
     * Grants the custom member its rooms, then its scenes; the member is reported added either way.
     */
    private void saveGrants(final MemberBean memberBean, List<RoomAuthBean> rooms, final List<String> sceneIds) {
        // A null room list yields an empty id list, so the room save still runs and the scene save
        // still follows it.
        List<Long> roomIds = new ArrayList<>();
        if (rooms != null) {
            for (RoomAuthBean room : rooms) {
                roomIds.add(room.getRoomId());
            }
        }
        // Both outcomes of the scene save send the same success message, so a failed scene grant
        // never reaches the caller as an error.
        final IResultCallback done = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultSuccess(WHAT_ADD_MEMBER_SUC, memberBean);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_ADD_MEMBER_SUC, memberBean);
            }
        };
        // Rooms are saved first and scenes only from this callback; onError calls onSuccess, so
        // the scene save also runs after a failed room save.
        TuyaHomeSdk.getMemberInstance().saveAuthRoomList(memberBean.getHomeId(), memberBean.getMemberId(), roomIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                onSuccess();
            }

            @Override
            public void onSuccess() {
                // A null scene list is replaced by an empty list before the call.
                TuyaHomeSdk.getMemberInstance().saveAuthSceneList(memberBean.getHomeId(), memberBean.getMemberId(),
                        sceneIds == null ? new ArrayList<String>() : sceneIds, done);
            }
        });
    }

    @Override
    public void requestFamilyName(long familyId) {
        HomeBean home = TuyaHomeSdk.newHomeInstance(familyId).getHomeBean();
        // When the SDK has no home for the id, the name is sent as an empty string rather than
        // null.
        resultSuccess(WHAT_FAMILY_NAME, home == null ? "" : home.getName());
    }

    @Override
    public void onDestroy() {

    }
}
