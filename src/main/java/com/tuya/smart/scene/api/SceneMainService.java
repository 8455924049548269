package com.tuya.smart.scene.api;

import com.tuya.smart.api.service.MicroService;

/**
 * Service of the scene module that may name another screen for running a scene.
 */
public abstract class SceneMainService extends MicroService {

    /**
     * @return the class name of the activity that shows a running scene, or empty for the default one
     */
    public abstract String getSceneExecuteActivity();
}
