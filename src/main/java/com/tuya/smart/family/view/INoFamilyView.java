/*
 * A page shown with no home: create results and an invitation to show.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.FamilyBean;

public interface INoFamilyView {

    void createFail(String error, String errorCode);

    void createSuc(FamilyBean familyBean);

    void showInvitationDialog(FamilyBean familyBean);
}
