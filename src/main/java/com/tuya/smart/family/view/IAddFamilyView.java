/*
 * Callbacks for a page that creates or edits a home: room choices in and out, a chosen location,
 * and create or update results; failures give message, then code.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.RoomCheckBean;

import java.util.List;

public interface IAddFamilyView {

    void notifyDataChange(List<RoomCheckBean> list);

    void getDefaultRoomFail(String error, String errorCode);

    void createSuc(FamilyBean familyBean);

    void createFail(String error, String errorCode);

    void updateSuc(FamilyBean familyBean);

    void updateFail(String error, String errorCode);

    List<RoomCheckBean> getData();

    void setLocation(String address, double lat, double lon);
}
