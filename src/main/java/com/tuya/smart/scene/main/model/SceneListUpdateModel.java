package com.tuya.smart.scene.main.model;

/**
 * Event: an automation (entityId) is to be enabled or disabled.
 */
public class SceneListUpdateModel {
    private final String entityId;
    private final boolean enable;

    public SceneListUpdateModel(String entityId, boolean enable) {
        this.entityId = entityId;
        this.enable = enable;
    }

    public String getEntityId() {
        return entityId;
    }

    public boolean isEnable() {
        return enable;
    }
}
