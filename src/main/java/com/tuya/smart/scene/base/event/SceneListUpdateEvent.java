/*
 * Declares the handler method for SceneListUpdateModel events.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.main.model.SceneListUpdateModel;

public interface SceneListUpdateEvent {
    void onEvent(SceneListUpdateModel model);
}
