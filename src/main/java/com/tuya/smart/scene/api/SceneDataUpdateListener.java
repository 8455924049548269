package com.tuya.smart.scene.api;

/**
 * Told when the scenes of the current family were reloaded.
 */
public interface SceneDataUpdateListener {
    void onSceneDataUpdate();
}
