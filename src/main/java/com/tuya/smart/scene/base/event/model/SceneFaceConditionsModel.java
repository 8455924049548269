package com.tuya.smart.scene.base.event.model;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

import java.util.List;

/**
 * The face conditions of the scene in edit, the answer to SceneFaceConditionsGetModel.
 */
public class SceneFaceConditionsModel {
    private final List<SceneCondition> conditions;

    public SceneFaceConditionsModel(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }
}
