/*
 * Contract of a model that builds the about menu's rows from three flags and offers two update
 * calls taking no arguments and returning nothing.
 */
package com.tuya.smart.personal.base.model;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

public interface IAboutModel {
    List<MenuBean> getAboutMenuList(boolean isLogin, boolean isDisplayPrivate, boolean isDisplayService);

    void forceUpdateApk();

    void cancelUpdateApk();
}
