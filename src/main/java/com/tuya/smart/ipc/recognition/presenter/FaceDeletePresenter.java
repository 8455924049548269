/*
 * Runs a grid screen where the user marks known faces and deletes them in one request. initModel
 * loads the list and the "cur_item" face type from the intent. initRecyelerView binds a
 * four-column adapter over the model's list. Item clicks and select-all re-run the model's
 * checkAndUpdate. handleMessage reacts to codes 1 to 3 arriving on the shared handler by
 * refreshing the grid or turning the delete button on or off. The enabled button opens a confirm
 * dialog, and deleteFace then sends every DELETED_SELECTED id and reloads the list for the saved
 * face type. faceDetectAdapter is null until initRecyelerView runs, so that call has to come
 * before any message 1 or any reload.
 */
package com.tuya.smart.ipc.recognition.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ipc.recognition.R;
import com.tuya.smart.ipc.recognition.adapter.FaceDetectAdapter;
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.tuya.smart.ipc.recognition.bean.AquaintanceFaceBean;
import com.tuya.smart.ipc.recognition.business.AIBusiness;
import com.tuya.smart.ipc.recognition.model.CameraDeleteOrMergeFaceModel;
import com.tuya.smart.ipc.recognition.view.IFaceDeleteView;
import com.tuyasmart.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.Iterator;

public class FaceDeletePresenter extends BasePresenter {
    /**
     * Holds the "cur_item" extra, 0 when absent, and is passed to getAquaintanceFace when the list
     * is reloaded after a delete.
     */
    private int faceType;
    private CameraDeleteOrMergeFaceModel cameraDeleteFaceModel;
    private FaceDetectAdapter faceDetectAdapter;

    private Context context;
    private IFaceDeleteView mView;

    /**
     * Attached to the delete button only in case 3; cases 2 and 3 otherwise swap it for null,
     * which leaves the button with no click action.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showWarning();
        }
    };

    public FaceDeletePresenter(Context context, IFaceDeleteView mView) {
        super(context);
        this.context = context;
        this.mView = mView;
        cameraDeleteFaceModel = new CameraDeleteOrMergeFaceModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // list changed
            case 1:
                faceDetectAdapter.notifyDataSetChanged();
                break;
            // nothing selected: disable the delete button
            case 2:
                mView.setButton(null, context.getResources().getDrawable(R.drawable.camera_face_recognition_delete_unsel_shape));
                break;
            // selection present: enable the delete button
            case 3:
                mView.setButton(onClickListener, context.getResources().getDrawable(R.drawable.camera_face_recognition_delete_shape));
                break;
        }
        // Every message, handled here or not, is also passed to the base handler, and its return
        // value is the one reported.
        return super.handleMessage(msg);

    }

    public void initModel(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The "list" extra is cast to a raw ArrayList; with no extras at all, the model's list
            // is left as it was and faceType stays 0.
            cameraDeleteFaceModel.initList((ArrayList) bundle.getSerializable("list"));
            faceType=bundle.getInt("cur_item",0);
        }
        // The button starts with no listener and the unselected background until a selection
        // message arrives.
        mView.setButton(null, context.getResources().getDrawable(R.drawable.camera_face_button_unselected_bg));
    }

    public void deleteFace() {

        AIBusiness aiBusiness = new AIBusiness();
        // Only items whose status is DELETED_SELECTED go into the id string, which is sent in
        // whatever format the model builds it.
        String ids = cameraDeleteFaceModel.getSelectedIds(FaceDetectItem.STATUS.DELETED_SELECTED);
        aiBusiness.deleteAquaintanceFace(FamilyManager.getInstance().getCurrentHomeId(), ids, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // A failed delete is only logged; the list and the selection stay as they were.
                L.i("deleteFace", "Failed");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                L.i("deleteFace", "Success");
                updateList();
            }
        });
    }

    private void updateList(){
        AIBusiness aiBusiness = new AIBusiness();
        aiBusiness.getAquaintanceFace(faceType,FamilyManager.getInstance().getCurrentHomeId(), new Business.ResultListener<ArrayList<AquaintanceFaceBean>>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<AquaintanceFaceBean> aquaintanceFaceBeans, String s) {
                // On success the model's list is replaced with the server's copy, the grid is
                // redrawn and the button loses its listener again.
                cameraDeleteFaceModel.updateList(aquaintanceFaceBeans);
                faceDetectAdapter.notifyDataSetChanged();
                mView.setButton(null, context.getResources().getDrawable(R.drawable.camera_face_button_unselected_bg));
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<AquaintanceFaceBean> aquaintanceFaceBeans, String s) {
                // The faces were deleted, so they leave the list although the reload failed.
                Iterator<FaceDetectItem> faces = cameraDeleteFaceModel.getFaceList().iterator();
                while (faces.hasNext()) {
                    if (faces.next().getStatus() == FaceDetectItem.STATUS.DELETED_SELECTED) {
                        faces.remove();
                    }
                }
                // Re-running the check makes the grid and the button reflect the items just
                // removed.
                cameraDeleteFaceModel.checkAndUpdate(0);
                // The server's error message is shown even though the local list was already
                // trimmed.
                Toast.makeText(context, businessResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void closePage() {
        mView.closeActivity();
    }

    public void selectAll(boolean isSelected) {
        // Select-all marks every item DELETED_SELECTED, and deselect sets every item back to
        // UNDERMINED; the check then updates the button.
        cameraDeleteFaceModel.setListStatusAll(isSelected ? FaceDetectItem.STATUS.DELETED_SELECTED : FaceDetectItem.STATUS.UNDERMINED);
        cameraDeleteFaceModel.checkAndUpdate(0);
    }


    public void showWarning() {
        mView.showDeleteDialog();
    }

    public void initRecyelerView(RecyclerView recyelerView) {
        recyelerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The adapter is built over the same getFaceList result that the model's other calls work
        // on, and it uses the DELETE_SELECT mode.
        faceDetectAdapter = new FaceDetectAdapter(context, cameraDeleteFaceModel.getFaceList(), FaceDetectAdapter.STATUS.DELETE_SELECT);
        faceDetectAdapter.setClickDelegate(new FaceDetectAdapter.ClickDelegate() {
            @Override
            public void clickItem(FaceDetectItem faceDetectItem) {
                // The clicked item itself is not used; only the whole-list check is re-run after
                // each click.
                cameraDeleteFaceModel.checkAndUpdate(0);
            }
        });
        recyelerView.setAdapter(faceDetectAdapter);
    }

}
