/*
 * Walks the user through pending new faces in a view pager, one page per face. The agree and
 * refuse buttons both go to FaceAddPresenter.agreeOrRefuseAdd, with true or false. After initList,
 * the IFaceAddView methods below let the presenter build the pager, update the counter, report a
 * failure, move to the next face or close the screen.
 */
package com.tuya.smart.ipc.recognition.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.camera.uiview.view.ProgressLine;
import com.tuya.smart.ipc.recognition.R;
import com.tuya.smart.ipc.recognition.presenter.FaceAddPresenter;
import com.tuya.smart.ipc.recognition.view.IFaceAddView;
import com.tuya.smart.ipc.recognition.widget.AddFaceItemViewPager;
import com.tuya.smart.utils.ToastUtil;

/**
 * The new faces, one at a time: each is added to the known faces or refused.
 */
public class FaceRecognitionAddFaceActivity extends AppCompatActivity implements IFaceAddView {
    private FaceAddPresenter mPresenter;
    private AddFaceItemViewPager mPager;
    private TextView mCount;

    public static Intent gotoAddFaceActivity(Context context) {
        return new Intent(context, FaceRecognitionAddFaceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_face_add);
        setTitle(R.string.ipc_face_new);
        mPager = findViewById(R.id.vp_face_new);
        mCount = findViewById(R.id.tv_face_count);
        mPresenter = new FaceAddPresenter(this, this);
        findViewById(R.id.btn_face_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.agreeOrRefuseAdd(true);
            }
        });
        findViewById(R.id.btn_face_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.agreeOrRefuseAdd(false);
            }
        });
        mPresenter.initList();
    }

    @Override
    public void setStringCount(int sum, int current) {
        // current is capped at sum so the counter never goes past the total; with sum 5 and
        // current 6 the string is formatted with 5 and 5.
        mCount.setText(getString(R.string.ipc_face_count, Math.min(current, sum), sum));
    }

    @Override
    public void showError() {
        ToastUtil.shortToast(this, R.string.fail);
    }

    @Override
    public void initViewPager() {
        // The pager and the progress line are handed to the presenter, which sets them up.
        mPresenter.initViewPager(mPager, (ProgressLine) findViewById(R.id.pl_face_progress));
    }

    @Override
    public void scrollToNext() {
        // Moves on only when a next page exists. With 3 pages and the current index 2, 2 + 1 is
        // not below 3, so the screen closes instead. A pager with no adapter also closes the
        // screen.
        if (mPager.getAdapter() != null && mPager.getCurrentItem() + 1 < mPager.getAdapter().getCount()) {
            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
        } else {
            closeActivity();
        }
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before super.onDestroy.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
