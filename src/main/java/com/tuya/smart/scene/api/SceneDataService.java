package com.tuya.smart.scene.api;

import com.tuya.smart.api.service.MicroService;

/**
 * Service of the scene module: tells its listeners (the scene widget) that the scene data changed.
 */
public abstract class SceneDataService extends MicroService {

    public abstract void sceneDataUpdate();

    public abstract void registerSceneDataUpdateListener(SceneDataUpdateListener listener);

    public abstract void unRegisterSceneDataUpdateListener(SceneDataUpdateListener listener);
}
