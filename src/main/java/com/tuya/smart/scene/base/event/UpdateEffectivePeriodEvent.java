/*
 * Declares the handler method for UpdateEffectivePeriodModel events.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.UpdateEffectivePeriodModel;

public interface UpdateEffectivePeriodEvent {
    void onEvent(UpdateEffectivePeriodModel model);
}
