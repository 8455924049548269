// Stand-in for the smart-home SDK's common events.
package com.tuyasmart.stencil.event;

import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.event.type.SceneUpdateEventModel;
import com.tuyasmart.stencil.event.type.UIUpdateEventModel;

public class EventSender {
    /** Type of the UI update that the scene pages send after a scene was saved, sorted or deleted. */
    public static final int UI_UPDATE_SCENE_EDIT = 909;

    /** Asks the scene lists to reload. */
    public static void sendUIUpdateRequest() {
        TuyaSdk.getEventBus().post(new UIUpdateEventModel(UI_UPDATE_SCENE_EDIT));
    }

    /**
     * Tells other pages that the scene list was reloaded (a scene's id, or null for all); the scene
     * list itself reloads on SceneListModifyEventModel, so this is another event.
     */
    public static void sendUpdateSceneList(String sceneId) {
        TuyaSdk.getEventBus().post(new SceneUpdateEventModel(sceneId));
    }
}
