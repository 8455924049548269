package com.tuya.smart.scene.base.event.model;

/**
 * Shows the manual (isManaul) or the automation tab of the scene list.
 */
public class SceneTabSwitchModel {
    public boolean isManaul;

    public SceneTabSwitchModel(boolean isManaul) {
        this.isManaul = isManaul;
    }
}
