/*
 * Holds one face's avatar and id for a screen that shows it; init fills both fields, and the
 * getters return null until it has run.
 */
package com.tuya.smart.ipc.recognition.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;

/**
 * The known face on screen: its id and picture.
 */
public class FaceMemberModel extends BaseModel {
    private String mAvatar;
    private String mId;

    public FaceMemberModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void init(String name, String avatar, String id) {
        mAvatar = avatar;
        mId = id;
    }

    public String getId() {
        return mId;
    }

    public String getAvator() {
        return mAvatar;
    }

    /**
     * No resources are held here, so there is nothing to release.
     */
    @Override
    public void onDestroy() {
    }
}
