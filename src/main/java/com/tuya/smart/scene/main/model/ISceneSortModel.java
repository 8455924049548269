/*
 * Declares reordering a list of scenes and deleting one scene.
 */
package com.tuya.smart.scene.main.model;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

public interface ISceneSortModel {
    void sortScene(List<SmartSceneBean> list);

    void deleteScene(SmartSceneBean bean);
}
