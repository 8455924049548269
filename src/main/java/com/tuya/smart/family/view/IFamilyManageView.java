/*
 * A list of families and its save result; failures give message, then code.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.FamilyBean;

import java.util.List;

public interface IFamilyManageView {

    void updateData(List<FamilyBean> list);

    void saveSuc();

    void saveFail(String error, String errorCode);
}
