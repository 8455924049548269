/*
 * Shows one known face's name and its recognition records, and lets the user rename the face,
 * delete it, or delete single records. FaceMemberPresenter makes the requests and calls back
 * through the IFaceMemberView methods below. The activity owns two lists: mRecords, which backs
 * the list rows index by index, and mDeleting, a queue that pairs each record-delete request with
 * its answer. onCreate wires the views first and then hands the launching intent to the
 * presenter's initData.
 */
package com.tuya.smart.ipc.recognition.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.ipc.recognition.R;
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.tuya.smart.ipc.recognition.bean.FaceRecordBean;
import com.tuya.smart.ipc.recognition.presenter.FaceMemberPresenter;
import com.tuya.smart.ipc.recognition.view.IFaceMemberView;
import com.tuya.smart.utils.DialogUtil;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One known face: its name (renamed here), deleting it, and its recognition records (a click
 * deletes one).
 */
public class FaceRecognitionMemberActivity extends AppCompatActivity implements IFaceMemberView {
    private FaceMemberPresenter mPresenter;
    private TextView mName;
    /**
     * Row i of mAdapter is the formatted time of mRecords.get(i). showRecords rebuilds every row
     * from this list, so a clicked row position can index it directly.
     */
    private final List<FaceRecordBean> mRecords = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /** Records whose deletion was sent, in the order the answers come back. */
    private final List<FaceRecordBean> mDeleting = new ArrayList<>();

    /**
     * Packs the face's name, its path (under "profile"), its id, the device id and the face type
     * into extras. onCreate passes the whole intent to the presenter.
     */
    public static Intent gotoFaceMemberActivity(Context context, FaceDetectItem item, String devId, int faceType) {
        return new Intent(context, FaceRecognitionMemberActivity.class)
                .putExtra("name", item.getName())
                .putExtra("profile", item.getPath())
                .putExtra("id", item.getId())
                .putExtra(FaceRecognitionActivity.EXTRA_DEV_ID, devId)
                .putExtra("faceType", faceType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_face_member);
        mName = findViewById(R.id.tv_member_name);
        ListView records = findViewById(R.id.lv_member_records);
        // Starts with no rows. showRecords fills it from mRecords.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        records.setAdapter(mAdapter);
        records.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid here because the rows are built from mRecords in the same
                // order.
                confirmDeleteRecord(mRecords.get(position));
            }
        });
        findViewById(R.id.btn_member_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showEditDialog();
            }
        });
        findViewById(R.id.btn_member_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showDeleteDialog();
            }
        });
        // The button listeners read mPresenter only when clicked, so creating it after wiring them
        // is enough. The device id comes from the extra set by gotoFaceMemberActivity.
        mPresenter = new FaceMemberPresenter(this, this, getIntent().getStringExtra(FaceRecognitionActivity.EXTRA_DEV_ID));
        mPresenter.initData(getIntent());
    }

    private void confirmDeleteRecord(final FaceRecordBean record) {
        DialogUtil.simpleConfirmDialog(this, getString(R.string.ipc_face_record_delete_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The record is queued before the request goes out, so showDeleteToast can pop it
                // when the answer arrives.
                mDeleting.add(record);
                // Sends a one-element id list in the bracket form used by AIBusiness, e.g. record
                // id 42 gives "[42]".
                mPresenter.deleteRecords("[" + record.getId() + "]");
            }
        });
    }

    /**
     * Clears and re-adds every row so the rows stay aligned with mRecords after any change.
     */
    private void showRecords() {
        mAdapter.clear();
        for (FaceRecordBean record : mRecords) {
            mAdapter.add(DateFormat.format("yyyy-MM-dd HH:mm:ss", record.getTime()).toString());
        }
    }

    @Override
    public void setProfileAndName(String name, String avatar) {
        // A null or empty name shows the "unnamed" string instead. The screen title then copies
        // whatever the label shows.
        mName.setText(TextUtils.isEmpty(name) ? getString(R.string.ipc_face_unnamed) : name);
        setTitle(mName.getText());
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void showRecordList(List<FaceRecordBean> records) {
        // New records are appended after those already held; the list is not cleared first.
        mRecords.addAll(records);
        showRecords();
    }

    @Override
    public void showDeleteToast(boolean success) {
        ToastUtil.shortToast(this, success ? R.string.success : R.string.fail);
        // The oldest pending record is popped even on failure, so later answers stay paired with
        // their own requests. It is null when no deletion is pending.
        FaceRecordBean deleted = mDeleting.isEmpty() ? null : mDeleting.remove(0);
        if (success && deleted != null) {
            // Removal goes through FaceRecordBean.equals, which matches by id.
            mRecords.remove(deleted);
            showRecords();
        }
    }

    @Override
    public void showEditDialog() {
        final EditText input = new EditText(this);
        input.setText(mName.getText());
        new AlertDialog.Builder(this)
                .setTitle(R.string.rename)
                .setView(input)
                .setPositiveButton(R.string.ty_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Surrounding spaces are trimmed before sending, e.g. "  Ann " becomes
                        // "Ann".
                        mPresenter.editName(input.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.ty_cancel, null)
                .show();
    }

    @Override
    public void showDeleteDialog() {
        DialogUtil.simpleConfirmDialog(this, getString(R.string.ipc_face_delete_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.deleteFace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
