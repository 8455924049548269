// Stand-in for the smart-home SDK's DevControlPanelEventModel subscriber.
package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.DevControlPanelEventModel;

public interface OpenDevControlPanelEvent {
    void onEventMainThread(DevControlPanelEventModel event);
}
