// Stand-in for the smart-home SDK's ShareNewEventModel subscriber.
package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.ShareNewEventModel;

public interface ShareNewEvent {
    void onEvent(ShareNewEventModel event);
}
