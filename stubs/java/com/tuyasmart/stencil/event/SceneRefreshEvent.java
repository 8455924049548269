// Stand-in for the smart-home SDK's SceneRefreshModel subscriber.
package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.SceneRefreshModel;

public interface SceneRefreshEvent {
    void onEvent(SceneRefreshModel event);
}
