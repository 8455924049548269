// Stand-in for the smart-home SDK's MyDeviceListUpdateModel subscriber.
package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.MyDeviceListUpdateModel;

public interface MyDeviceUpdateEvent {
    void onEventMainThread(MyDeviceListUpdateModel event);
}
