/*
 * Declares the handler method for AddSceneFromRecommandModel events.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.AddSceneFromRecommandModel;

public interface AddSceneFromRecommandEvent {
    void onEvent(AddSceneFromRecommandModel model);
}
