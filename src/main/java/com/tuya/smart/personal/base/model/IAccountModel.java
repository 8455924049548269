package com.tuya.smart.personal.base.model;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

public interface IAccountModel {
    /**
     * The account and security menu of the signed-in user.
     */
    List<MenuBean> getAccountList();
}
