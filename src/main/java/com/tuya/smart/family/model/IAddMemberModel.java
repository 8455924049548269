package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.List;

public interface IAddMemberModel extends IRightSettingModel {

    /**
     * For a custom member (role -1) the rooms and scene ids given are granted.
     */
    void addMember(MemberBean memberBean, List<RoomAuthBean> rooms, List<String> sceneIds);

    void requestFamilyName(long familyId);
}
