/*
 * Shows construction progress for one contract: a percentage label, a progress bar and a list of
 * delivery plans. Each resume reads contractId from the Intent and requests the progress model. On
 * success it fills the percentage views, reveals ll_progress and installs a new
 * ProjectProgressAdapter. That adapter's click callback calls refreshData again, which gives the
 * adapter a way to reload the whole screen.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.gestures.GestureDetector;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.activity.BaseActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.ProjectProgressModel;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.service.MicroDecorationApi;

import io.reactivex.observers.DisposableObserver;

public class ProjectProgressActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "ProjectProgressActivity";

    private LinearLayout ll_progress;
    private ProjectProgressAdapter mAdapter;
    private ProgressBar progressBar;
    private RecyclerView rlv_list;
    private TextView tv_project_progress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_progress);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    private void refreshData() {
        // The contract id from the launching Intent, or 0 if the extra is absent.
        int free = getIntent().getIntExtra("contractId", 0);
        MicroDecorationApi.getInstance().api_project_process(new DisposableObserver<ProjectProgressModel>() {
            @Override
            public void onNext(ProjectProgressModel model) {
                Log.d(TAG, model.toString());

                // One progressRate value drives both the text and the bar; for example, 45 shows
                // "45%" and sets the bar to 45, measured against the bar's max.
                tv_project_progress.setText(model.progressRate + "%");
                // ll_progress is revealed only after a successful response, so a failure leaves it
                // as the layout defines it.
                ll_progress.setVisibility(View.VISIBLE);
                progressBar.setProgress(model.progressRate);
                // The callback re-runs the whole request and builds a fresh adapter; returning
                // false reports the click as not consumed.
                mAdapter = new ProjectProgressAdapter(ProjectProgressActivity.this, model.deliveryPlans, new GestureDetector.ClickListener() {
                    @Override
                    public boolean onClick() {
                        refreshData();
                        return false;
                    }
                });
                rlv_list.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // An error is shown as a toast of the exception's message through BaseActivity's
                // showToast.
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, free, UserInfoUtil.getErpUrl(), UserInfoUtil.getPhone());
    }


    private void initView() {
        ll_progress = (LinearLayout) findViewById(R.id.ll_progress);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        rlv_list = (RecyclerView) findViewById(R.id.rlv_list);
        // The layout manager is set once here; each response only swaps the adapter.
        rlv_list.setLayoutManager(new LinearLayoutManager(this));

        tv_project_progress = (TextView) findViewById(R.id.tv_project_progress);
        // The back view is not kept in a field because only its click matters, and onClick handles
        // it by finishing the activity.
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
