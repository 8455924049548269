/*
 * Declares one navigation call for each page the home page opens. Some calls take the home id or
 * the notice they apply to.
 */
package com.tuya.smart.homepage.presenter;

import com.tuya.smart.homepage.bean.NoticeMsgBean;

/**
 * The pages the home page opens.
 */
public interface IRouterPresenter {
    void gotoEmptyFamily(boolean whenFamilyRemove);

    void gotoPersonalInfo();

    void gotoRoomManager();

    void gotoSpeech();

    void gotoDeviceConfig();

    void onNotifyPullRefresh();

    void gotoNetCheck();

    void gotoClientOrderActivity(long selectedHomeId);

    void goShareReceiveActivity(long homeId);

    void goToUserTipsActivity(NoticeMsgBean noticeMsgBean);
}
