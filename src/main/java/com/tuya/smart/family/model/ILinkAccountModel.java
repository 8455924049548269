/*
 * Links a login account, given by country code and account, to a member with a role and chosen
 * room and scene rights.
 */
package com.tuya.smart.family.model;

import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.List;

public interface ILinkAccountModel extends IRightSettingModel {

    void linkAccount(Long homeId, long memberId, String countryCode, String account, int role,
                     List<RoomAuthBean> selectedRooms, List<String> selectedRuleIds);
}
