/*
 * Hosts two face lists in tabbed fragments, index 0 for known faces and 1 for strangers, and
 * passes every user action to FaceDetectPresenter. The presenter answers through the
 * IFaceDetectView methods. mItemId holds the selected tab, and the edit, delete and merge actions
 * all act on that tab's list. The presenter is created from the device id before any view setup
 * because the switch reads its state straight away, and it is destroyed in onDestroy before the
 * activity's own teardown.
 */
package com.tuya.smart.ipc.recognition.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.tuya.smart.ipc.recognition.R;
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;
import com.tuya.smart.ipc.recognition.fragment.FaceRecognitionFragment;
import com.tuya.smart.ipc.recognition.fragment.IFaceRecognitionListener;
import com.tuya.smart.ipc.recognition.model.CameraFaceDetectModel;
import com.tuya.smart.ipc.recognition.presenter.FaceDetectPresenter;
import com.tuya.smart.ipc.recognition.view.IFaceDetectView;

import java.util.List;

/**
 * Face recognition of a camera (route "camera_face_recognition", extra "extra_camera_uuid"): its
 * switch, the AI service state, the known faces and the strangers, and the ways to new faces,
 * editing and records.
 */
public class FaceRecognitionActivity extends AppCompatActivity implements IFaceDetectView, IFaceRecognitionListener {
    public static final String EXTRA_DEV_ID = "extra_camera_uuid";

    private FaceDetectPresenter mPresenter;
    private String mDevId;
    /**
     * 0 for the known faces tab and 1 for strangers; it starts at 0 to match the list that is
     * shown first.
     */
    private int mItemId;
    private TextView mEdit;
    private TextView mServiceState;
    private View mBuy;
    /**
     * Each index matches the fragment's list type and its tag suffix, so mFragments[mItemId] is
     * always the visible list.
     */
    private final Fragment[] mFragments = new Fragment[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_face_recognition);
        setTitle(R.string.ipc_settings_face_recognition);
        // May be null if the intent lacks the extra; it is passed on unchanged to the presenter
        // and the fragments.
        mDevId = getIntent().getStringExtra(EXTRA_DEV_ID);
        mPresenter = new FaceDetectPresenter(this, this, mDevId);
        mEdit = findViewById(R.id.tv_face_edit);
        mServiceState = findViewById(R.id.tv_ai_service);
        mBuy = findViewById(R.id.btn_ai_buy);
        Switch faceSwitch = findViewById(R.id.sw_face_recognition);
        faceSwitch.setChecked(mPresenter.getIsOpen());
        // The switch is disabled only when the presenter reports UNSUPPORTED; any other
        // recognition state leaves it enabled.
        faceSwitch.setEnabled(mPresenter.getRecognitionState() != CameraFaceDetectModel.AIRecognitionState.UNSUPPORTED);
        // The listener is attached after setChecked, so setting the initial state is not sent to
        // the presenter as a user change.
        faceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setOpen(isChecked);
            }
        });
        mBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.gotoBuyAIService();
            }
        });
        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showEditDialog(mItemId);
            }
        });
        findViewById(R.id.tv_face_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.addFace();
            }
        });
        findViewById(R.id.tv_face_records).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(FaceRecognitionRecordActivity.gotoFaceRecordActivity(FaceRecognitionActivity.this));
            }
        });
        // Fragments kept by the fragment manager across re-creation are looked up by tag first;
        // restored stays true only if both tags are found.
        boolean restored = true;
        for (int i = 0; i < mFragments.length; i++) {
            FaceRecognitionFragment fragment = (FaceRecognitionFragment) getSupportFragmentManager().findFragmentByTag("face_list_" + i);
            if (fragment == null) {
                fragment = FaceRecognitionFragment.getInstance(i, mDevId);
                restored = false;
            }
            // Set on found and new fragments alike, so both lists call back to this activity
            // instance.
            fragment.setRecognitionListener(this);
            mFragments[i] = fragment;
        }
        // New fragments are added in one transaction with the strangers list hidden, so the known
        // faces tab shows first.
        if (!restored) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_face_list, mFragments[0], "face_list_0")
                    .add(R.id.fl_face_list, mFragments[1], "face_list_1")
                    .hide(mFragments[1])
                    .commit();
        }
        ((RadioGroup) findViewById(R.id.rg_face_tabs)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the strangers button maps to 0. For example, the known
                // faces button gives mItemId 0, which shows mFragments[0] and hides mFragments[1 -
                // 0], that is mFragments[1].
                mItemId = checkedId == R.id.rb_face_stranger ? 1 : 0;
                getSupportFragmentManager().beginTransaction()
                        .show(mFragments[mItemId])
                        .hide(mFragments[1 - mItemId])
                        .commit();
                // The edit button is refreshed for the list that is now visible.
                mPresenter.initEditButton(mItemId);
            }
        });
        // Sets the edit button for the starting tab, then requests the AI service state, which
        // arrives later through updateServiceState.
        mPresenter.initEditButton(mItemId);
        mPresenter.getServiceState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including each return from the add, delete and records screens.
        mPresenter.checkHaveFace();
    }

    @Override
    public void getFaceDetectItems(List<FaceDetectItem> faceDetectItems, int faceType) {
        // A fragment reports its loaded list together with its type. The presenter stores it, and
        // the edit button is recomputed for the visible tab because either list may have changed.
        mPresenter.setFaceDetectList(faceDetectItems, faceType);
        mPresenter.initEditButton(mItemId);
    }

    @Override
    public void updateServiceState(FaceServiceStatueBean state) {
        // Only status 1 counts as in service. A null bean shows the unknown text and any other
        // status shows the off text; in both of those cases the buy button is visible.
        boolean inService = state != null && state.getStatus() == 1;
        mServiceState.setText(state == null ? R.string.ipc_ai_service_unknown
                : inService ? R.string.ipc_ai_service_on : R.string.ipc_ai_service_off);
        mBuy.setVisibility(inService ? View.GONE : View.VISIBLE);
    }

    @Override
    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showDialog() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.ipc_face_delete), getString(R.string.ipc_face_merge)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Item 0 is delete and item 1 is merge, matching the order of the
                                // array; both act on the current tab's list.
                                if (which == 0) {
                                    mPresenter.deleteFace(mItemId);
                                } else {
                                    mPresenter.mergeFace(mItemId);
                                }
                            }
                        })
                .show();
    }

    @Override
    public void showAddFaceListDialog(int count) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.ipc_face_new_count, count))
                .setPositiveButton(R.string.ty_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming calls the same presenter method as the new faces button; the
                        // null negative listener only dismisses the dialog.
                        mPresenter.addFace();
                    }
                })
                .setNegativeButton(R.string.ty_cancel, null)
                .show();
    }

    @Override
    public void setEditColor(int color) {
        mEdit.setTextColor(color);
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed first, while the activity is still fully alive.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
