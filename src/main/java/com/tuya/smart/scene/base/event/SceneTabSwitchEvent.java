/*
 * Declares the handler method for SceneTabSwitchModel events.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.SceneTabSwitchModel;

public interface SceneTabSwitchEvent {
    void onEvent(SceneTabSwitchModel model);
}
