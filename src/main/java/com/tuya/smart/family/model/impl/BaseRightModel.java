/*
 * Shared base of the member models that reads which rooms and scenes a member is granted in a
 * home. Each query is asynchronous and reports back through the handler given to the constructor.
 * Its codes 31 to 34 are separate from a subclass's own codes, such as 3 to 5 in AddMemberModel,
 * so one handler can tell every answer apart.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.model.IRightSettingModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;

/**
 * Base of the member models: reads which rooms (33, failure 34) and scenes (31, failure 32) a
 * member may use.
 */
public abstract class BaseRightModel extends BaseModel implements IRightSettingModel {

    public static final int WHAT_SCENE_AUTH_SUC = 31;
    public static final int WHAT_SCENE_AUTH_FAIL = 32;
    public static final int WHAT_ROOM_AUTH_SUC = 33;
    public static final int WHAT_ROOM_AUTH_FAIL = 34;

    public BaseRightModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void queryRoomAuthInfo(long familyId, long memberId) {
        // The SDK's room list is passed on unchanged as the message object; on failure only the
        // error code and text are sent.
        TuyaHomeSdk.getMemberInstance().getAuthRoomList(familyId, memberId, new ITuyaResultCallback<List<RoomAuthBean>>() {
            @Override
            public void onSuccess(List<RoomAuthBean> result) {
                resultSuccess(WHAT_ROOM_AUTH_SUC, result);
            }

            @Override
            public void onError(String code, String error) {
                resultError(WHAT_ROOM_AUTH_FAIL, code, error);
            }
        });
    }

    @Override
    public void querySceneAuthInfo(long familyId, long memberId) {
        // Works like queryRoomAuthInfo, but for the member's scenes and with codes 31 and 32.
        TuyaHomeSdk.getMemberInstance().getAuthSceneList(familyId, memberId, new ITuyaResultCallback<List<SceneAuthBean>>() {
            @Override
            public void onSuccess(List<SceneAuthBean> result) {
                resultSuccess(WHAT_SCENE_AUTH_SUC, result);
            }

            @Override
            public void onError(String code, String error) {
                resultError(WHAT_SCENE_AUTH_FAIL, code, error);
            }
        });
    }
}
