/*
 * Calls for editing a member. Each update takes the whole MemberBean and reads from it the field
 * to change, and room and scene rights queries are inherited.
 */
package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.MemberBean;

public interface IFamilyMemberModel extends IRightSettingModel {

    void updateMemberName(MemberBean memberBean);

    void updateMemberIsAdmin(MemberBean memberBean);

    void updateMemberRole(MemberBean memberBean);

    void updateMemberAvatar(MemberBean memberBean);

    void getMemberDeviceList(long memberId);
}
