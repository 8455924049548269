/*
 * A home's settings page: it takes the room count, the members, a changed member, and whether
 * updating, removing or leaving the home worked.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.MemberBean;

import java.util.List;

public interface IFamilySettingView {

    void updateRoomCount(Integer count);

    void updateData(List<MemberBean> members);

    void updateFamilySuc();

    void updateMemberSuc(MemberBean memberBean);

    void removeFamilySuc();

    void removeFamilyFail(String error, String errorCode);

    void leaveFamilyFail(String error, String errorCode);
}
