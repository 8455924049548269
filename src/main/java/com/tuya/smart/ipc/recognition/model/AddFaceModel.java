package com.tuya.smart.ipc.recognition.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.ipc.recognition.bean.FacePhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * The new faces under review, one page each, and the page on screen.
 */
public class AddFaceModel extends BaseModel {
    private final List<FacePhoto> mFaces = new ArrayList<>();
    private int mCurIndex;

    public AddFaceModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void initFaceList(ArrayList<FacePhoto> faces) {
        mFaces.clear();
        if (faces != null) {
            mFaces.addAll(faces);
        }
        mCurIndex = 0;
    }

    public List<FacePhoto> getFaceViewPageItems() {
        return mFaces;
    }

    public int getFaceSum() {
        return mFaces.size();
    }

    public int viewPagerSize() {
        return mFaces.size();
    }

    public int getCurIndex() {
        return mCurIndex;
    }

    public void setCurIndex(int curIndex) {
        mCurIndex = curIndex;
    }

    /** The id of the face on screen, or null past the last one. */
    public String getCurFaceItemId() {
        return mCurIndex < mFaces.size() ? mFaces.get(mCurIndex).getId() : null;
    }

    @Override
    public void onDestroy() {
    }
}
