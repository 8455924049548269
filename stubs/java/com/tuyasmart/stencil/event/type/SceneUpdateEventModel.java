// Stand-in for the smart-home SDK's event that tells other pages the scene list was reloaded.
package com.tuyasmart.stencil.event.type;

public class SceneUpdateEventModel {
    private final String mSceneId;

    public SceneUpdateEventModel(String sceneId) {
        mSceneId = sceneId;
    }

    public String getSceneId() {
        return mSceneId;
    }
}
