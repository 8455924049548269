/*
 * Declares the handler method for ScenePageCloseModel events.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.ScenePageCloseModel;

public interface ScenePageCloseEvent {
    void onEvent(ScenePageCloseModel model);
}
