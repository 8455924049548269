package com.tuya.smart.scene.edit.model;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;
import java.util.Map;

public interface IBaseSceneModel {
    SmartSceneBean getSceneBean();

    String getSceneName();

    boolean isRecommended();

    List<SceneCondition> getConditionMenuList();

    List<SceneTask> getTaskMenuList();

    List<SceneTask> getAllSceneTaskList();

    List<SceneCondition> getAllFaceConditions(String devId);

    Map<String, SmartSceneBean> getSceneMap();

    void deleteCondition(SceneCondition condition, int index);

    void deleteTask(SceneTask task, int index);

    void updateAction();

    void setStickTop(boolean stickTop);

    void setConditionType(int type);

    boolean hasEdit();

    void sceneHasEdit();

    /**
     * Saves the scene under the name (a manual scene without conditions); the gateways of its
     * local Zigbee tasks are checked first.
     */
    void saveScene(String name, boolean manual);

    void deleteScene();

    void deleteRecommendScene();

    /**
     * Checks the gateways of the local Zigbee tasks before the scene is deleted.
     */
    void zigbeeAllDelete(List<SceneTask> tasks);
}
