package com.tuya.smart.scene.base.event.model;

/**
 * The scene list (or, with recommend, the recommended list) was reloaded.
 */
public class FragmentUpdateDataEventModel {
    private final boolean recommend;

    public FragmentUpdateDataEventModel(boolean recommend) {
        this.recommend = recommend;
    }

    public boolean isRecommend() {
        return recommend;
    }
}
