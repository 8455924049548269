// Stand-in for the smart-home SDK's "reload the lists" event; the type says which.
package com.tuyasmart.stencil.event.type;

public class UIUpdateEventModel {
    private final int mType;

    public UIUpdateEventModel(int type) {
        mType = type;
    }

    public int getTpye() {
        return mType;
    }
}
