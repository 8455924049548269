package com.tuya.smart.scene.service;

import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.scene.main.activity.MatrixSceneExecuteActivity;

/**
 * The scene module's main service: a scene that runs is shown by the module's execute screen.
 */
public class SceneMainServiceImpl extends SceneMainService {

    @Override
    public String getSceneExecuteActivity() {
        return MatrixSceneExecuteActivity.class.getName();
    }
}
