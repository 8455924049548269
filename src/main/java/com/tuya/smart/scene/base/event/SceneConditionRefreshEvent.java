/*
 * Declares the handler method for SceneConditionRefreshModel events.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.SceneConditionRefreshModel;

public interface SceneConditionRefreshEvent {
    void onEvent(SceneConditionRefreshModel model);
}
