/*
 * Builds the cloud playback screen and hands every user action to a CameraCloudPresenter, which
 * calls back through the ICameraCloudView methods to refresh it. onCreate finds the views, wires
 * the time-range list and five buttons, creates the presenter with the device id from the intent,
 * attaches the monitor view and starts with all controls disabled. Day rows and range rows are
 * rebuilt whole on each update. Range rows are mirrored by mRanges, so a tapped row maps to its
 * TimeRangeBean. Lifecycle events go to the presenter: after the activity's own handling on
 * resume, and before it on pause, back and destroy.
 */
package com.tuya.smart.ipc.cloud.panel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.base.callback.RecordCallback;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.ipc.cloud.panel.R;
import com.tuya.smart.ipc.cloud.panel.cache.CameraCloudCacheManager;
import com.tuya.smart.ipc.cloud.panel.presenter.CameraCloudPresenter;
import com.tuya.smart.ipc.cloud.panel.view.ICameraCloudView;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud-storage playback of a camera (extra "extra_camera_uuid"): the days holding recordings,
 * the day's events, the player with pause, sound, snapshot and recording, and the service page.
 */
public class CameraCloudActivity extends AppCompatActivity implements ICameraCloudView {
    /**
     * Key of the intent extra that carries the device id, which onCreate passes to the presenter.
     */
    public static final String EXTRA_DEV_ID = "extra_camera_uuid";

    private CameraCloudPresenter mPresenter;
    private LinearLayout mDays;
    private TextView mStatus;
    private TextView mTime;
    private TextView mTip;
    private View mEmpty;
    private Button mPlay;
    private Button mMute;
    private Button mSnapshot;
    private Button mRecord;
    private ArrayAdapter<String> mRangeAdapter;
    /**
     * Holds the TimeRangeBean behind each adapter row in the same order, so row i and
     * mRanges.get(i) describe the same range.
     */
    private final List<TimeRangeBean> mRanges = new ArrayList<>();

    public static Intent gotoCameraCloudActivity(Context context, String devId) {
        return new Intent(context, CameraCloudActivity.class).putExtra(EXTRA_DEV_ID, devId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_cloud);
        setTitle(R.string.ipc_cloud_title);
        mDays = findViewById(R.id.ll_cloud_days);
        mStatus = findViewById(R.id.tv_cloud_status);
        mTime = findViewById(R.id.tv_cloud_time);
        mTip = findViewById(R.id.tv_cloud_tip);
        mEmpty = findViewById(R.id.tv_cloud_empty);
        mPlay = findViewById(R.id.btn_cloud_play);
        mMute = findViewById(R.id.btn_cloud_mute);
        mSnapshot = findViewById(R.id.btn_cloud_snapshot);
        mRecord = findViewById(R.id.btn_cloud_record);
        ListView ranges = findViewById(R.id.lv_cloud_ranges);
        // The adapter gets its own ArrayList because clear and add, used on every range update,
        // need a list that can change size.
        mRangeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ranges.setAdapter(mRangeAdapter);
        ranges.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes mRanges directly; this works because the rows are
                // built from that list in order.
                mPresenter.playByTimeRangeData(mRanges.get(position));
            }
        });
        mPresenter = new CameraCloudPresenter(this, getIntent().getStringExtra(EXTRA_DEV_ID), this);
        mPresenter.setClearCache(true);
        mPresenter.generateMonitor(findViewById(R.id.mv_cloud));
        // One listener serves all five buttons by comparing the clicked view. The buy button has
        // no field, so it reaches the final else and calls gotoHybridCloudActivity.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == mPlay) {
                    mPresenter.pauseOrResumeVideo();
                } else if (v == mMute) {
                    mPresenter.setMuteValue();
                } else if (v == mSnapshot) {
                    mPresenter.snapshotClick();
                } else if (v == mRecord) {
                    mPresenter.handleRecordClick();
                } else {
                    mPresenter.gotoHybridCloudActivity();
                }
            }
        };
        for (View button : new View[]{mPlay, mMute, mSnapshot, mRecord, findViewById(R.id.btn_cloud_buy)}) {
            button.setOnClickListener(click);
        }
        // Controls stay disabled until the presenter calls allControllerBtnEnableState or prePlay.
        allControllerBtnEnableState(false);
    }

    private void selectDay(final int position) {
        // A day change goes through checkRecordingAction. Only the onStop branch stores the new
        // position and loads that day; onContinue leaves the current day selected.
        mPresenter.checkRecordingAction(new RecordCallback() {
            @Override
            public void onStop() {
                mPresenter.setSelectDay(position);
                mPresenter.selectCloudDay(mPresenter.getCloudDays().get(position));
            }

            @Override
            public void onContinue() {
            }
        });
    }

    @Override
    public void updateDayListView() {
        // Rows are cleared and rebuilt from the presenter's list each time, so repeated calls
        // never add duplicates. Each row captures its own index for selectDay.
        mDays.removeAllViews();
        List<CloudDayBean> days = mPresenter.getCloudDays();
        for (int i = 0; i < days.size(); i++) {
            final int position = i;
            TextView day = new TextView(this);
            day.setText(days.get(i).getUploadDay());
            day.setPadding(24, 16, 24, 16);
            // A day whose status is SELECT gets the highlight colour; every other status is drawn
            // dark grey.
            day.setTextColor(days.get(i).getStatus() == CloudDayBean.STATUS.SELECT ? Color.rgb(0xFF, 0x7B, 0x27) : Color.DKGRAY);
            day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDay(position);
                }
            });
            mDays.addView(day);
        }
    }

    @Override
    public void dayListViewFirstAutoClick() {
        // The guard keeps an empty day list from being indexed at 0.
        if (!mPresenter.getCloudDays().isEmpty()) {
            selectDay(0);
        }
    }

    @Override
    public void showVideoLoading(int state, int resId) {
        // State 2 hides the status line. Any other state, such as 1 or 3, shows the line with
        // resId.
        mStatus.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
        mStatus.setText(resId);
    }

    @Override
    public void allControllerBtnEnableState(boolean enable) {
        mPlay.setEnabled(enable);
        mMute.setEnabled(enable);
        otherControllerBtnEableState(enable);
        mRecord.setEnabled(enable);
    }

    @Override
    public void otherControllerBtnEableState(boolean enable) {
        mSnapshot.setEnabled(enable);
    }

    @Override
    public void clearTimeViewPieceData() {
        mTime.setText(null);
    }

    @Override
    public void prePlay() {
        // Only the status line and the play button change here; mute, snapshot and record keep
        // their current enabling.
        mStatus.setVisibility(View.GONE);
        mPlay.setEnabled(true);
    }

    @Override
    public void showNoCloudDataView(int state) {
        // Calling equals on the constant also covers a null status. The tip therefore shows
        // whenever the service state is not exactly running, including before the state has been
        // fetched, and the presenter is asked to hide it later.
        if (!CameraCloudCacheManager.SERVED_STATUS_RUNNING.equals(CameraCloudCacheManager.getInstance().getServedStatus())) {
            mTip.setVisibility(View.VISIBLE);
            mPresenter.dismissDelayedExpiredCloudTip();
        }
        // A positive state hides the empty view; 0 or below shows it. For example,
        // showNoCloudDataView(0) leaves mEmpty visible.
        if (state > 0) {
            showCloudDataView();
        } else {
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCloudDataView() {
        mEmpty.setVisibility(View.GONE);
    }

    @Override
    public void disMissCloudTip() {
        mTip.setVisibility(View.GONE);
    }

    @Override
    public void updateTimeRangeListView(List<TimeRangeBean> timeRangeList) {
        // mRanges and the adapter are refilled in the same order so click positions keep matching.
        mRanges.clear();
        mRanges.addAll(timeRangeList);
        mRangeAdapter.clear();
        for (TimeRangeBean range : timeRangeList) {
            // Start and end are in seconds. Multiplying by the long 1000L gives milliseconds in
            // long arithmetic, so 3600 becomes 3,600,000 ms, which is then formatted in the
            // device's time zone.
            mRangeAdapter.add(DateFormat.format("HH:mm:ss", range.getStartTime() * 1000L) + " - "
                    + DateFormat.format("HH:mm:ss", range.getEndTime() * 1000L));
        }
    }

    @Override
    public void showTimeRangNull() {
        mRanges.clear();
        mRangeAdapter.clear();
    }

    @Override
    public void videoOnPause() {
        mPlay.setText(R.string.ipc_cloud_play);
    }

    @Override
    public void videoOnResume() {
        mPlay.setText(R.string.ipc_cloud_pause);
    }

    @Override
    public void updateTimerRulerCurrentTime(long timeInMillis) {
        mTime.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", timeInMillis));
    }

    @Override
    public void updateTimerRuler(List<TimePieceBean> pieces, long startTimeInMillis) {
        mTime.setText(getString(R.string.ipc_cloud_pieces, pieces.size(), DateFormat.format("HH:mm:ss", startTimeInMillis)));
    }

    @Override
    public void errorCameraCloudLiveUI(int resId) {
        mStatus.setVisibility(View.VISIBLE);
        mStatus.setText(resId);
        videoOnPause();
    }

    @Override
    public void startRecordRefresh() {
        mRecord.setText(R.string.ipc_record_stop);
    }

    @Override
    public void stopRecordRefresh() {
        mRecord.setText(R.string.ipc_record);
    }

    @Override
    public void showToast(int resId, int duration) {
        // Only duration 1 maps to a long toast; any other value, including 0, gives a short one.
        Toast.makeText(this, resId, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPhoto(String path, String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void muteView(int mute) {
        // Mute value 1 shows the ipc_sound_off label; every other value shows ipc_sound_on.
        mMute.setText(mute == 1 ? R.string.ipc_sound_off : R.string.ipc_sound_on);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        mPresenter.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
