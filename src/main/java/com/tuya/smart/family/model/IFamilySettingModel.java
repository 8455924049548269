/*
 * Model for a home's settings page: loads the room count, the members and the home, and removes or
 * leaves homes and updates members. Only getDefaultFamilyBean returns a value directly; the other
 * calls return nothing.
 */
package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.MemberBean;

public interface IFamilySettingModel {

    void getRoomCount();

    void getMembers(long homeId);

    void removeFamily(long familyId);

    void leaveFamily(long familyId, long memberId);

    void removeMember(long familyId, long memberId);

    void updateMemberBean(MemberBean memberBean);

    void updateFamilyName(FamilyBean familyBean);

    void getHomeBean(long familyId);

    FamilyBean getDefaultFamilyBean();
}
