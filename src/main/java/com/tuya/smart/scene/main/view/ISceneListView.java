/*
 * Callbacks from the scene list presenter to its screen. They cover the family title, loading
 * state, list and recommendation refreshes, removing one scene, toasts and tips, failure, the
 * no-permission dialog, the execute screen and tab switching.
 */
package com.tuya.smart.scene.main.view;

import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

public interface ISceneListView {
    void updateFamilyName(String name);

    void isShowFaimlyTitle(boolean show);

    void checkDefaultSceneTip();

    void loadStart();

    void loadFinish();

    void updateSceneList();

    void updateaRecommendList();

    void removeScene(SceneMenuBean bean);

    void showToast(int resId);

    void showToast(String msg);

    void showAnimTip(String tip);

    void setFirstRecommand(boolean first);

    void updateFail(String error);

    void showNoPermissionDialog();

    void showExecuteDialog(SmartSceneBean bean);

    void switchTabByPos(int pos, boolean smooth);
}
