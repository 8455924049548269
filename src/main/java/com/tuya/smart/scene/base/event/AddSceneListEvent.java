/*
 * Declares the handler method for AddSceneListTaskEventModel events.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.AddSceneListTaskEventModel;

public interface AddSceneListEvent {
    void onEvent(AddSceneListTaskEventModel model);
}
