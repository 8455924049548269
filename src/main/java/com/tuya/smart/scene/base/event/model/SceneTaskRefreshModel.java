package com.tuya.smart.scene.base.event.model;

/**
 * The tasks of the scene in edit changed (index of the changed task, -1 for a new one).
 */
public class SceneTaskRefreshModel {
    private final int index;

    public SceneTaskRefreshModel(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
