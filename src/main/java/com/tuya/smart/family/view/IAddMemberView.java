/*
 * A member-adding page with IRightSettingView's role settings: it takes a country, the family
 * name, an account and the add result.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.MemberBean;

public interface IAddMemberView extends IRightSettingView {

    void setCountry(String countryName, String countryCode, boolean isDefault);

    void addMemberFail(String error, String errorCode);

    void addMemberSuc(MemberBean memberBean);

    void onGetFamilyName(String familyName);

    void updateAccount(String account);
}
