package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.FamilyBean;

import java.util.List;

public interface IFamilyManageModel {

    void getFamilyBean();

    /**
     * Keeps the homes in the order given.
     */
    void saveFamily(List<FamilyBean> list);
}
