/*
 * Declares the handler method for DeleteRecommandModel events.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.DeleteRecommandModel;

public interface DeleteRecommandEvent {
    void onEvent(DeleteRecommandModel model);
}
