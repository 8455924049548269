/*
 * Shows a selectable face list for deletion and leaves the list logic to FaceDeletePresenter. The
 * activity gives the presenter the recycler view and the intent carrying the extras, and passes on
 * the select-all box. setButton enables the delete button only when a non-null listener is given.
 * Faces are deleted only when the confirmation dialog is accepted.
 */
package com.tuya.smart.ipc.recognition.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tuya.smart.ipc.recognition.R;
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.tuya.smart.ipc.recognition.presenter.FaceDeletePresenter;
import com.tuya.smart.ipc.recognition.view.IFaceDeleteView;
import com.tuya.smart.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects faces (extra "list", of the list "cur_item": 0 known faces, 1 strangers) and deletes
 * them.
 */
public class FaceRecognitionDeleteFaceActivity extends AppCompatActivity implements IFaceDeleteView {
    private FaceDeletePresenter mPresenter;
    private View mButton;

    /**
     * Packs the tab index and the faces into the intent that onCreate later hands to the
     * presenter's initModel.
     */
    public static Intent gotoDeleteFaceActivity(Context context, int itemId, List<FaceDetectItem> faces) {
        return faceListIntent(context, FaceRecognitionDeleteFaceActivity.class, itemId, faces);
    }

    /**
     * Package-private, so other classes in this package can build an intent with the same extras.
     * Copying into a new ArrayList gives putExtra a Serializable value whatever List type was
     * passed, and separates the extra from the caller's list. A null list becomes an empty one, so
     * the extra is never missing.
     */
    static Intent faceListIntent(Context context, Class<?> activity, int itemId, List<FaceDetectItem> faces) {
        return new Intent(context, activity)
                .putExtra("cur_item", itemId)
                .putExtra("list", faces == null ? new ArrayList<FaceDetectItem>() : new ArrayList<>(faces));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_face_delete);
        setTitle(R.string.ipc_face_delete);
        mButton = findViewById(R.id.btn_face_delete);
        mPresenter = new FaceDeletePresenter(this, this);
        // The recycler view is handed to the presenter before initModel receives the intent with
        // the face list and tab extras.
        mPresenter.initRecyelerView((RecyclerView) findViewById(R.id.rv_face_delete));
        mPresenter.initModel(getIntent());
        ((CheckBox) findViewById(R.id.cb_face_select_all)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.selectAll(isChecked);
            }
        });
    }

    @Override
    public void setButton(View.OnClickListener listener, Drawable background) {
        mButton.setOnClickListener(listener);
        // A null listener both clears the click handler and disables the button; the background is
        // replaced either way.
        mButton.setEnabled(listener != null);
        mButton.setBackground(background);
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void showDeleteDialog() {
        DialogUtil.simpleConfirmDialog(this, getString(R.string.ipc_face_delete_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletion runs only from the dialog's confirm action.
                mPresenter.deleteFace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before super.onDestroy.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
