/*
 * Shared base for presenters that edit a member's room and scene permissions. It decides whether
 * the permission dialog is enabled by fetching a remote switch once and caching it. It then
 * queries room and scene permissions through the model that the subclass supplies with getModel.
 * The model's answers come back as messages 31–34, and only the number of granted entries reaches
 * the view.
 */
package com.tuya.smart.family.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.family.business.FamilyBusiness;
import com.tuya.smart.family.model.IRightSettingModel;
import com.tuya.smart.family.view.IRightSettingView;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;

import java.util.List;

public abstract class RightSettingPresenter extends BasePresenter {

    private IRightSettingView rightSettingView;
    /**
     * A three-state cache: null means the switch has not been fetched yet, and after the first
     * fetch it holds true or false.
     */
    private Boolean functionOpen;

    RightSettingPresenter(Context context, IRightSettingView view) {
        rightSettingView = view;
    }

    public void showRightSettingDialog(final Context context, final long familyId, final long memberId, final int editorRole, final int memberRole, final boolean hasAccount) {
        // Only the first call asks the server; both the failure and the success path store a
        // value, so later calls show the dialog at once with the cached flag.
        if (functionOpen == null) {
            new FamilyBusiness().getFamilyEditConfig(new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                    // A failed fetch is cached as false, so the switch is not asked for again
                    // while this presenter lives.
                    functionOpen = false;
                    rightSettingView.showRightSettingDialog(context, familyId, memberId, editorRole, memberRole, false, hasAccount);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                    // The flag is parsed from the raw response string, not from aBoolean;
                    // parseBoolean gives true only for "true" in any letter case, and false for
                    // anything else or null.
                    functionOpen = Boolean.parseBoolean(bizResponse.getResult());
                    rightSettingView.showRightSettingDialog(context, familyId, memberId, editorRole, memberRole, functionOpen, hasAccount);
                }
            });
        } else {
            rightSettingView.showRightSettingDialog(context, familyId, memberId, editorRole, memberRole, functionOpen, hasAccount);
        }
    }

    public void queryCustomInfo(long familyId, long memberId) {
        // The two queries run independently, so their results (33/34 for rooms, 31/32 for scenes)
        // can arrive in either order.
        getModel().queryRoomAuthInfo(familyId, memberId);
        getModel().querySceneAuthInfo(familyId, memberId);
    }


    /**
     * Supplies the model that queryCustomInfo uses; subclasses return the model they built with
     * their own handler.
     */
    protected abstract IRightSettingModel getModel();

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 33: // room auth loaded
                Result queryRoomAuthSuc = (Result) msg.obj;
                // Only granted entries are counted: four rooms with two authorised give 2. A null
                // list gives 0.
                int roomCount = 0;
                List<RoomAuthBean> roomAuthBeans = (List<RoomAuthBean>) queryRoomAuthSuc.obj;
                if (null != roomAuthBeans) {
                    for (RoomAuthBean roomAuth : roomAuthBeans) {
                        if (roomAuth.isAuth()) {
                            roomCount += 1;
                        }
                    }
                }
                rightSettingView.getRoomAuthSuc(roomCount);
                break;
            case 34: // room auth failed
                Result queryRoomAuthError = (Result) msg.obj;
                String errorMsg = queryRoomAuthError.error;
                String errorCode = queryRoomAuthError.errorCode;
                rightSettingView.getRoomAuthFail(errorMsg, errorCode);
                break;

            case 31: // scene auth loaded
                Result querySceneAuthSuc = (Result) msg.obj;
                // Counted the same way as rooms, so an empty or null list gives 0.
                int SceneCount = 0;
                List<SceneAuthBean> sceneAuthBeanLists = (List<SceneAuthBean>) querySceneAuthSuc.obj;
                if (null != sceneAuthBeanLists) {
                    for (SceneAuthBean sceneAuthBean : sceneAuthBeanLists) {
                        if (sceneAuthBean.isAuth()) {
                            SceneCount += 1;
                        }
                    }
                }
                rightSettingView.getSceneAuthSuc(SceneCount);
                break;
            case 32: // scene auth failed
                Result querySceneAuthError = (Result) msg.obj;
                String sceneErrorMsg = querySceneAuthError.error;
                String sceneErrorCode = querySceneAuthError.errorCode;
                rightSettingView.getSceneAuthFail(sceneErrorMsg, sceneErrorCode);
                break;
        }

        // Subclass handlers pass every message here after handling their own codes, so the
        // permission codes are handled here.
        return super.handleMessage(msg);
    }

}
