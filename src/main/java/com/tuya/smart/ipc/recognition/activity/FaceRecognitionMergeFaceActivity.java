/*
 * Lets the user pick, among the faces passed in the "list" extra, those to merge, and asks the
 * cloud to merge them. When a face is clicked, FaceDetectAdapter flips that item's status inside
 * CameraDeleteOrMergeFaceModel's own list. The click delegate then asks the model to report, and
 * the model posts message 1 (redraw) followed by 2 or 3 to this activity's handler. handleMessage
 * redraws the grid and enables the merge button only on 3. A successful merge closes the screen.
 */
package com.tuya.smart.ipc.recognition.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ipc.recognition.R;
import com.tuya.smart.ipc.recognition.adapter.FaceDetectAdapter;
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.tuya.smart.ipc.recognition.business.AIBusiness;
import com.tuya.smart.ipc.recognition.model.CameraDeleteOrMergeFaceModel;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects faces that are one person (extra "list") and merges them into the first selected one.
 */
public class FaceRecognitionMergeFaceActivity extends AppCompatActivity implements Handler.Callback {
    /**
     * The handler delivers the model's messages to handleMessage on this activity.
     */
    private final SafeHandler mHandler = new SafeHandler(this);
    private CameraDeleteOrMergeFaceModel mModel;
    private FaceDetectAdapter mAdapter;
    private Button mButton;
    private final AIBusiness mBusiness = new AIBusiness();

    /**
     * Reuses the delete screen's intent builder, so both screens read the same extras.
     */
    public static Intent gotoMergeFaceActivity(Context context, int itemId, List<FaceDetectItem> faces) {
        return FaceRecognitionDeleteFaceActivity.faceListIntent(context, FaceRecognitionMergeFaceActivity.class, itemId, faces);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_face_delete);
        setTitle(R.string.ipc_face_merge);
        // The layout is the one used by the delete screen; select-all is hidden because merging
        // needs an explicit choice.
        findViewById(R.id.cb_face_select_all).setVisibility(View.GONE);
        mModel = new CameraDeleteOrMergeFaceModel(this, mHandler);
        // initList resets every face to UNDERMINED, so nothing starts out selected.
        mModel.initList((ArrayList<FaceDetectItem>) getIntent().getSerializableExtra("list"));
        RecyclerView list = findViewById(R.id.rv_face_delete);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter receives the model's own list, so the status toggles it makes are seen by
        // getSelectedIds.
        mAdapter = new FaceDetectAdapter(this, mModel.getFaceList(), FaceDetectAdapter.STATUS.DELETE_SELECT);
        mAdapter.setClickDelegate(new FaceDetectAdapter.ClickDelegate() {
            @Override
            public void clickItem(FaceDetectItem item) {
                // checkAndUpdate re-reads every face's status, so the clicked item itself is not
                // passed on.
                mModel.checkAndUpdate(0);
            }
        });
        list.setAdapter(mAdapter);
        mButton = findViewById(R.id.btn_face_delete);
        mButton.setText(R.string.ipc_face_merge);
        // Stays disabled until the model reports message 3, i.e. at least one face is selected.
        mButton.setEnabled(false);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                merge();
            }
        });
    }

    private void merge() {
        // Ids are sent in grid order, e.g. "[a,c]", so the grid order decides which face comes
        // first.
        mBusiness.mergeAquaintanceFace(FamilyManager.getInstance().getCurrentHomeId(),
                mModel.getSelectedIds(FaceDetectItem.STATUS.DELETED_SELECTED), new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                        // On failure the screen and the selection stay as they are, so the user
                        // can press merge again.
                        ToastUtil.shortToast(FaceRecognitionMergeFaceActivity.this, R.string.ipc_face_merge_fail);
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                        finish();
                    }
                });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 only redraws the grid. Any other message sets the button: 3 enables it, and 2
        // or any other value disables it.
        if (msg.what == 1) {
            mAdapter.notifyDataSetChanged();
        } else {
            mButton.setEnabled(msg.what == 3);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        mBusiness.onDestroy();
        // Drops queued model messages so none reach the activity after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
