/*
 * One member's page with IRightSettingView's role settings: it learns whether edits to name, admin
 * state, role and avatar worked, and receives the member's devices by room.
 */
package com.tuya.smart.family.view;

import java.util.HashMap;

public interface IFamilyMemberView extends IRightSettingView {

    void updateMemberNameSuc(String name);

    void updateMemberAdminSuc();

    void updateMemberRoleSuc(Integer role);

    void updateMemberAvatarSuc(String filePath);

    /**
     * The member's devices by room name (each a List of MemberDeviceBean).
     */
    void getMemberDeviceListSuc(HashMap devices);

    /**
     * Like every failure here, the message comes before the code.
     */
    void getMemberDeviceListFial(String error, String errorCode);

    void updateMemberNameFail(String error, String errorCode);

    void updateMemberAdminStatusFail(String error, String errorCode);

    void updateMemberAvatarFail(String error, String errorCode);

    void updateMemberRoleFail(String error, String errorCode);
}
