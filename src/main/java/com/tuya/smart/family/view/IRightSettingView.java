package com.tuya.smart.family.view;

import android.content.Context;

/**
 * A page that edits a member's role, and the rooms and scenes of a custom member.
 */
public interface IRightSettingView {

    /**
     * functionOpen: the custom role may be offered.
     */
    void showRightSettingDialog(Context context, long familyId, long memberId, int editorRole, int memberRole,
                                boolean functionOpen, boolean hasAccount);

    void getRoomAuthSuc(int count);

    void getRoomAuthFail(String error, String errorCode);

    void getSceneAuthSuc(int count);

    void getSceneAuthFail(String error, String errorCode);
}
