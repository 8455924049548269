/*
 * Callbacks through which the scene presenters drive an add or edit page: the name it holds, the
 * lists and settings it shows, the Zigbee gateway checks before saving or deleting, and toasts,
 * loading and closing.
 */
package com.tuya.smart.scene.edit.view;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;
import java.util.Map;

public interface ISceneEditView {
    /**
     * Both presenters read this when saving and pass it to the model as the scene's name.
     */
    String getSceneName();

    void showEditNameDialog(boolean isManualAdd);

    void displaySceneImage(String coverColor, String coverIcon, String background);

    void updateConditionList(List<SceneCondition> conditions);

    void updateTaskList(List<SceneTask> tasks);

    void updateConditionType(int type);

    void updateEffectivePeriod();

    void hideZigeeCondition();

    void showManualTips();

    void showSmartTips();

    void showDeleteZigbeeValidateView();

    /**
     * Result of the gateway check before saving: gateway id -> reachable.
     */
    void hideZigbeeView(Map<String, Boolean> result);

    /**
     * Result of the gateway check before deleting: gateway id -> reachable.
     */
    void hideZigbeeViewDelete(Map<String, Boolean> result);

    void hideLoadingDialog();

    /**
     * Toasts come in two forms, a string resource id or a ready message.
     */
    void showToast(int resId);

    void showToast(String msg);

    void finishActivity();
}
