/*
 * Holds the face list that FaceDetectAdapter shows and toggles, and resets every face to
 * unselected whenever the list is filled. getSelectedIds turns the current selection into the
 * bracketed id string used by AIBusiness. checkAndUpdate derives the enable state it reports from
 * that same string.
 */
package com.tuya.smart.ipc.recognition.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.tuya.smart.ipc.recognition.bean.AquaintanceFaceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The faces offered for deleting or merging and which of them are selected. It reports 1 when the
 * list changed, then 2 when nothing is selected or 3 when something is.
 */
public class CameraDeleteOrMergeFaceModel extends BaseModel {
    private final List<FaceDetectItem> mFaces = new ArrayList<>();

    public CameraDeleteOrMergeFaceModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public List<FaceDetectItem> getFaceList() {
        return mFaces;
    }

    public void initList(ArrayList<FaceDetectItem> faces) {
        mFaces.clear();
        if (faces != null) {
            for (FaceDetectItem face : faces) {
                // Resets the status on the caller's own objects before keeping them.
                face.setStatus(FaceDetectItem.STATUS.UNDERMINED);
                mFaces.add(face);
            }
        }
    }

    public void updateList(ArrayList<AquaintanceFaceBean> faces) {
        mFaces.clear();
        // Each bean becomes a new, unselected FaceDetectItem.
        for (AquaintanceFaceBean face : faces) {
            mFaces.add(new FaceDetectItem(face.getName(), face.getPath(), FaceDetectItem.STATUS.UNDERMINED,
                    face.getId(), face.getType(), face.getEncryption()));
        }
    }

    public void setListStatusAll(FaceDetectItem.STATUS status) {
        for (FaceDetectItem face : mFaces) {
            face.setStatus(status);
        }
    }

    /** The ids of the faces in the status, as "[id1,id2]". */
    public String getSelectedIds(FaceDetectItem.STATUS status) {
        StringBuilder builder = new StringBuilder("[");
        for (FaceDetectItem face : mFaces) {
            if (face.getStatus() == status) {
                // A comma is added only after the first id, since the builder still has length 1
                // ("[") until then. Ids "a" and "b" give "[a,b]"; no match gives "[]".
                builder.append(builder.length() == 1 ? "" : ",").append(face.getId());
            }
        }
        return builder.append(']').toString();
    }

    public void checkAndUpdate(int position) {
        // The redraw message is posted before the selection message, so the grid refreshes before
        // the button state changes.
        mHandler.sendEmptyMessage(1);
        // "[]" has length 2, so any longer string holds at least one selected id and gives 3.
        mHandler.sendEmptyMessage(getSelectedIds(FaceDetectItem.STATUS.DELETED_SELECTED).length() > 2 ? 3 : 2);
    }

    @Override
    public void onDestroy() {
    }
}
