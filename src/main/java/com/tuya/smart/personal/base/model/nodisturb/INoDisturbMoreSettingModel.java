/*
 * Contract pairing a switch per PushType, which takes the new checked state, with a getter for
 * this screen's MenuBean rows.
 */
package com.tuya.smart.personal.base.model.nodisturb;

import com.tuya.smart.sdk.bean.push.PushType;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

public interface INoDisturbMoreSettingModel {
    void switchPushStatusByType(PushType pushType, boolean checked);

    List<MenuBean> getNoDisturbMoreSettingList();
}
