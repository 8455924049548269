/*
 * Declares the scene list model: requests for families, the scene list, recommendations (first and
 * more) and default backgrounds. It also reads the loaded menus, error scenes, a String-keyed map
 * of SmartSceneBean and top-scene state. It runs scenes by menu bean, by recommendation, locally
 * or online by device and scene id, and it deletes, enables, enables for a time and releases in
 * onDestroy.
 */
package com.tuya.smart.scene.main.model;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ISceneListModel {
    void requestFamilys();

    void requestSceneList();

    void getRecommadSceneList();

    void requestRecomMore();

    void requestDefaultBgs();

    ArrayList<String> getDefaultBgs();

    List<SceneMenuBean> getSceneMenuList();

    List<SceneMenuBean> getErrorSceneList();

    Map<String, SmartSceneBean> getSceneMap();

    SmartSceneBean getSceneInfo(SceneMenuBean bean);

    boolean hasTopScene();

    int canSceneExecute(SceneMenuBean bean);

    void execute(SceneMenuBean bean);

    void executeRecommend(SceneMenuBean bean);

    void executeLocalZigbee(List<SceneTask> actions);

    void executeLocalZigbeeNew(String devId, String sceneId);

    void executeSceneOnline(String devId, String sceneId);

    void delete(SceneMenuBean bean);

    void deleteCache(String sceneId);

    void updateSceneList(String sceneId, boolean enable);

    void updateSmartEnable(SmartSceneBean bean);

    void enableSceneWithTime(SmartSceneBean bean, int time);

    void onDestroy();
}
