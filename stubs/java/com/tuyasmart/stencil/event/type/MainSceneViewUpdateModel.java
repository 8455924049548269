// Stand-in for the smart-home SDK's "scene tab view changed" event.
package com.tuyasmart.stencil.event.type;

public class MainSceneViewUpdateModel {
    private final int mType;

    public MainSceneViewUpdateModel(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
