// Stand-in for the smart-home SDK's SceneListModifyEventModel subscriber.
package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.SceneListModifyEventModel;

public interface SceneListModifyEvent {
    void onEvent(SceneListModifyEventModel event);
}
