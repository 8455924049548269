// Stand-in for the smart-home SDK's GroupDeviceJumpEventModel subscriber.
package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.GroupDeviceJumpEventModel;

public interface GroupDeviceJumpEvent {
    void onEvent(GroupDeviceJumpEventModel event);
}
