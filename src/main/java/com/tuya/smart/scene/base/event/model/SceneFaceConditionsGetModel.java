package com.tuya.smart.scene.base.event.model;

/**
 * Asks the scene in edit for its face conditions on one camera.
 */
public class SceneFaceConditionsGetModel {
    private final String devId;

    public SceneFaceConditionsGetModel(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }
}
