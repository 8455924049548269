/*
 * Lists the home's face recognition records from the last seven days and deletes one record after
 * the user confirms. FaceRecognitionRecordModel makes the requests and posts result codes to this
 * activity's handler. Codes 11001 and 11003 rebuild the rows from the model's record list, so row
 * i always shows record i of that list. Codes 11002 and 11004 show a failure toast.
 */
package com.tuya.smart.ipc.recognition.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.ipc.recognition.R;
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean;
import com.tuya.smart.ipc.recognition.bean.FaceRecordBean;
import com.tuya.smart.ipc.recognition.model.FaceRecognitionRecordModel;
import com.tuya.smart.utils.DialogUtil;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The home's recognition records of the last seven days, newest first; a click deletes one.
 */
public class FaceRecognitionRecordActivity extends AppCompatActivity implements Handler.Callback {
    /**
     * 7 * 24 * 3600 is 604,800 as an int; multiplying by 1000L makes the result a long,
     * 604,800,000 ms.
     */
    private static final long DAYS = 7 * 24 * 3600 * 1000L;

    private final SafeHandler mHandler = new SafeHandler(this);
    private FaceRecognitionRecordModel mModel;
    private ArrayAdapter<String> mAdapter;

    public static Intent gotoFaceRecordActivity(Context context) {
        return new Intent(context, FaceRecognitionRecordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_face_records);
        setTitle(R.string.ipc_face_records);
        ListView list = findViewById(R.id.lv_face_records);
        // The empty view is shown while the adapter has no rows.
        list.setEmptyView(findViewById(R.id.tv_face_records_empty));
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                DialogUtil.simpleConfirmDialog(FaceRecognitionRecordActivity.this, getString(R.string.ipc_face_record_delete_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position indexes the model's list, which is valid because
                                // the rows are built from that list in the same order. Only this
                                // one record is sent for deletion.
                                mModel.deleteRecords(Collections.<FaceRecordBean>singletonList(mModel.getFaceRecordList().get(position)));
                            }
                        });
            }
        });
        mModel = new FaceRecognitionRecordModel(this, mHandler);
        long now = System.currentTimeMillis();
        // Passes the end of the range first and the start second, e.g. now and now minus
        // 604,800,000 ms.
        mModel.getRecognitionRecords(now, now - DAYS);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 11001:
            case 11003:
                mAdapter.clear();
                for (FaceRecordAllBean record : mModel.getFaceRecordList()) {
                    // Each row is the time to the second, two spaces, then the face name, or the
                    // "unnamed" text when the name is null or empty.
                    mAdapter.add(DateFormat.format("yyyy-MM-dd HH:mm:ss", record.getTime()) + "  "
                            + (TextUtils.isEmpty(record.getName()) ? getString(R.string.ipc_face_unnamed) : record.getName()));
                }
                break;
            case 11002:
            case 11004:
                ToastUtil.shortToast(this, R.string.fail);
                break;
            default:
                break;
        }
        // Returns true so every message counts as handled, including codes not listed.
        return true;
    }

    @Override
    protected void onDestroy() {
        mModel.onDestroy();
        // Queued model results are dropped so none arrive after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
