/*
 * Connects a cloud-recording playback view to its model. Public methods called by the view put it
 * into a loading state with controls disabled, then forward day selection, range or piece
 * playback, pause, mute, snapshot and recording requests to the model. The model is built with
 * this presenter's handler and posts results back as messages. handleMessage sends each message
 * code to a private handler, and most handlers take arg1 0 as the success path and obj as the
 * payload. Recording is stopped before a new day loads, on pause, on back and when playback ends.
 */
package com.tuya.smart.ipc.cloud.panel.presenter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.base.callback.RecordCallback;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.utils.ObjectUtils;
import com.tuya.smart.camera.utils.permission.PermissionChecker;
import com.tuya.smart.ipc.cloud.panel.R;
import com.tuya.smart.ipc.cloud.panel.model.CameraCloudModel;
import com.tuya.smart.ipc.cloud.panel.model.ICameraCloudModel;
import com.tuya.smart.ipc.cloud.panel.view.ICameraCloudView;
import com.tuya.smart.utils.DialogUtil;
import com.tuya.smart.utils.ToastUtil;

import java.util.List;

public class CameraCloudPresenter extends BasePresenter {
    private ICameraCloudView mView;
    private ICameraCloudModel mModel;
    private Context mContext;
    /**
     * Set to -1 by selectCloudDay. When it is -1, handleConfig starts playback with (-1, -1); any
     * other value asks the view to prePlay instead.
     */
    private int timeRangeBeanStartTime;
    /**
     * When true, the next successful play applies setMuteValue once and resets the flag to false.
     */
    private boolean isDefaultStatus = false;
    /**
     * Read only in onDestroy, to decide whether the model's cache is cleared.
     */
    private boolean clearCache;

    public CameraCloudPresenter(Context context, String devId, ICameraCloudView view) {
        super(context);
        this.mView = view;
        this.mContext = context;
        // The model gets the handler inherited from BasePresenter, so its asynchronous results
        // arrive in handleMessage on that handler's thread.
        mModel = new CameraCloudModel(context, devId, mHandler);
    }

    /**
     * A null day is ignored. An active local recording is stopped first so that it does not run
     * into the new day. The view then shows loading and disables controls until the timeline and
     * range results come back through the handler.
     */
    public void getCloudTimes(CloudDayBean cloudDayBean) {
        if (cloudDayBean == null) return;
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
        mView.updateDayListView();
        mView.showVideoLoading(1, R.string.ipc_status_stream);
        mView.allControllerBtnEnableState(false);
        // The day is stored before the requests are sent because isBelongSelectDay and later
        // reloads read it from the model.
        mModel.setCurrentCloudBean(cloudDayBean);
        mModel.getTimeLineInfo(String.valueOf(cloudDayBean.getCurrentStartDayTime()),
                String.valueOf(cloudDayBean.getCurrentDayEndTime()));
        mModel.getTimeRange(cloudDayBean);
    }

    /**
     * Passes true as the third argument, where time-piece playback passes false. The bean is not
     * null-checked, so a null value throws after the view has already switched to loading.
     */
    public void playByTimeRangeData(TimeRangeBean timeRangeBean) {
        mView.showVideoLoading(1, R.string.ipc_status_stream);
        mView.allControllerBtnEnableState(false);
        mModel.playCloudDataWithStartTime(timeRangeBean.getStartTime(), timeRangeBean.getEndTime(), true);
    }

    /**
     * A null piece means "continue": playback resumes from the model's current timestamp if it is
     * positive and inside the selected day, otherwise the whole day is reloaded. After
     * selectCloudDay the timestamp is 0, so the day reload branch runs.
     */
    public void playByTimePieceData(TimePieceBean timePieceBean) {
        mView.showVideoLoading(1, R.string.ipc_status_stream);
        mView.allControllerBtnEnableState(false);
        if (timePieceBean == null) {
            // The model's long timestamp is narrowed to int here before the range check.
            int currentPlayTime = (int) mModel.getCurrentPlayTimestamp();
            if (currentPlayTime > 0 && isBelongSelectDay(currentPlayTime)) {
                mModel.playCloudDataWithStartTime(currentPlayTime, 0, false);
            } else {
                getCloudTimes(mModel.getCurrentCloudBean());
            }
        } else {
            // A play time of 0 falls back to the piece start. For example, start 1000 with play
            // time 0 starts at 1000, and play time 1500 starts at 1500.
            int startTime = timePieceBean.getPlayTime() == 0 ? timePieceBean.getStartTime() : timePieceBean.getPlayTime();
            mModel.playCloudDataWithStartTime(startTime, timePieceBean.getEndTime(), false);
        }
    }

    /**
     * Both bounds are inclusive. The result is false when no day has been selected.
     */
    private boolean isBelongSelectDay(int time) {
        boolean result = false;
        CloudDayBean cloudDayBean = mModel.getCurrentCloudBean();
        if (cloudDayBean != null) {
            result = time >= cloudDayBean.getCurrentStartDayTime() && time <= cloudDayBean.getCurrentDayEndTime();
        }
        return result;
    }

    /**
     * When nothing is recording, onStop runs at once. Otherwise a dialog is shown: the positive
     * button stops recording and then calls onStop, and any other button clears the view's
     * time-piece data and calls onContinue.
     */
    public void checkRecordingAction(final RecordCallback callback) {
        if (mModel.isRecording()) {
            DialogUtil.customDialog(mContext, mContext.getString(R.string.point_out), mContext.getString(R.string.pps_video_shift_tip),
                    mContext.getString(R.string.Confirm), mContext.getString(R.string.cancel), "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                mModel.stopCloudRecordLocalMP4();
                                callback.onStop();
                            } else {
                                mView.clearTimeViewPieceData();
                                callback.onContinue();
                            }
                        }
                    }).show();
        } else {
            callback.onStop();
        }
    }

    public void onBackPressed() {
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
    }

    public void setMuteValue() {
        mModel.setMuteValue();
    }

    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    /**
     * Play state 3 pauses with true; every other state resumes.
     */
    public void pauseOrResumeVideo() {
        if (mModel.getPlayState() == 3) {
            mModel.pausePlayCloudVideo(true);
        } else {
            mModel.resumePlayCloudVideo();
        }
    }

    /**
     * Skipped in play state 4. Otherwise it pauses with false and also mutes audio, unlike
     * pauseOrResumeVideo.
     */
    public void pauseVideo() {
        if (mModel.getPlayState() != 4) {
            mModel.pausePlayCloudVideo(false);
            mModel.setPauseMute();
        }
    }

    public void generateMonitor(Object object) {
        mModel.generateMonitor(object);
    }

    public List<CloudDayBean> getCloudDays() {
        return mModel.getCloudStorageDays();
    }

    /**
     * The snapshot is taken only when the checker reports the storage permission as granted.
     * Record uses the same request code 10 and message.
     */
    public void snapshotClick() {
        if (PermissionChecker.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            mModel.snapshot();
        }
    }

    /**
     * Toggles local MP4 recording. The outcome arrives as a begin, fail or over message.
     */
    public void handleRecordClick() {
        if (PermissionChecker.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            if (mModel.isRecording()) {
                mModel.stopCloudRecordLocalMP4();
            } else {
                mModel.startCloudRecordLocalMP4();
            }
        }
    }

    /**
     * The model resumes first. Playback restarts only if the user did not pause it by a click and
     * a time piece is waiting.
     */
    public void onResume() {
        mModel.onResume();
        if (!mModel.isClickPause() && mModel.getWaitingTimePiece() != null) {
            mModel.resumePlayCloudVideo();
        }
    }

    /**
     * Recording is stopped so that it does not continue while the screen is paused.
     */
    public void onPause() {
        mModel.onPause();
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.stopPlayCloudVideo();
        if (clearCache) {
            mModel.clearCache();
        }
        mModel.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2024:
                handleMute(msg);
                break;
            case 2017:
                handleMsgSnapShot(msg);
                break;
            case 2020:
                handleRecordOver(msg);
                break;
            case 2019:
                handleRecordBegin();
                break;
            case 2018:
                handleRecordFail();
                break;
            case 2076:
                handleCloudPlay(msg);
                break;
            case 2080:
                handleCloudVideoInfo(msg);
                break;
            case 2078:
                handleCloudResume(msg);
                break;
            case 2077:
                handleCloudPause(msg);
                break;
            case 2088:
                handleCameraCloudInit();
                break;
            case 2089:
                handleCameraCloudInitFail();
                break;
            case 2079:
                handleCloudPlayStop(msg);
                break;
            case 2074:
                handeCloudTimeLineList(msg);
                break;
            case 2073:
                handleCloudTimeRangList(msg);
                break;
            case 2100:
                handleCloudStorageState(msg);
                break;
            case 2092:
                handleGotoHybrid(msg);
                break;
            // Posted by dismissDelayedExpiredCloudTip after its delay.
            case 7105:
                mView.disMissCloudTip();
                break;
            case 2075:
                handleConfig();
                break;
            // Refreshes the day list and then auto-clicks the first day, like a successful init.
            case 2072:
                mView.updateDayListView();
                mView.dayListViewFirstAutoClick();
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleConfig() {
        if (timeRangeBeanStartTime == -1) {
            mModel.playCloudDataWithStartTime(-1, -1, false);
        } else {
            mView.prePlay();
        }
    }

    /**
     * On arg1 0, obj is the URL string, routed with the application context. Any other value shows
     * a no-network toast.
     */
    private void handleGotoHybrid(Message msg) {
        if (msg.arg1 == 0) {
            String url = (String) msg.obj;
            UrlRouter.execute(MicroContext.getApplication(), url);
        } else {
            ToastUtil.shortToast(mContext, mContext.getString(R.string.voice_nonetwork));
        }
    }

    /**
     * obj is unboxed to int and passed unchanged to the no-data view.
     */
    private void handleCloudStorageState(Message msg) {
        int state = (int) msg.obj;
        mView.showNoCloudDataView(state);
    }

    private void handleCameraCloudInitFail() {
        mView.showVideoLoading(3, R.string.ipc_status_stream_failed);
    }

    /**
     * There are three outcomes: 0 refreshes the list from the model, 1 shows a stream failure, and
     * any other value shows the empty-range view. Both non-zero cases disable controls.
     */
    private void handleCloudTimeRangList(Message msg) {
        if (msg.arg1 == 0) {
            mView.updateTimeRangeListView(mModel.getmTimeRangeList());
        } else if (1 == msg.arg1) {
            mView.showVideoLoading(3, R.string.ipc_status_stream_failed);
            mView.allControllerBtnEnableState(false);
        } else {
            mView.showTimeRangNull();
            mView.allControllerBtnEnableState(false);
        }
    }

    /**
     * An empty day list shows the no-data view with state 0. Otherwise the data view is shown, the
     * day list is refreshed and the first day is auto-clicked.
     */
    private void handleCameraCloudInit() {
        List<CloudDayBean> dayList = mModel.getCloudStorageDays();
        if (dayList.size() == 0) {
            mView.showNoCloudDataView(0);
        } else {
            mView.showCloudDataView();
            mView.updateDayListView();
            mView.dayListViewFirstAutoClick();
        }
    }

    /**
     * Failures are ignored; the view is only paused on success.
     */
    private void handleCloudPause(Message msg) {
        if (msg.arg1 == 0) {
            mView.videoOnPause();
        }
    }

    /**
     * Runs regardless of arg1 and restores the muting that pauseVideo applied.
     */
    private void handleCloudResume(Message msg) {
        mView.videoOnResume();
        mModel.setResumeMute();
    }

    /**
     * The timestamp is multiplied by 1000 for the ruler, so 5 becomes 5000.
     */
    private void handleCloudVideoInfo(Message msg) {
        if (msg.arg1 == 0) {
            long timestamp = ObjectUtils.getLong(msg.obj);
            mView.updateTimerRulerCurrentTime(timestamp * 1000);
        } else {
            mView.showVideoLoading(3, R.string.ipc_status_cloudstorage_stream_failed);
            mView.allControllerBtnEnableState(false);
        }
    }

    /**
     * On a normal end, any recording is stopped as well. A failure only shows the stream-failed
     * state.
     */
    private void handleCloudPlayStop(Message msg) {
        if (msg.arg1 == 0) {
            mView.errorCameraCloudLiveUI(R.string.ipc_video_end);
            if (mModel.isRecording()) {
                mModel.stopCloudRecordLocalMP4();
            }
        } else {
            mView.showVideoLoading(3, R.string.ipc_status_cloudstorage_stream_failed);
        }
    }

    /**
     * Other controls stay disabled while recording and are re-enabled by the fail and over
     * handlers.
     */
    private void handleRecordBegin() {
        mView.startRecordRefresh();
        mView.otherControllerBtnEableState(false);
    }

    private void handleRecordFail() {
        mView.stopRecordRefresh();
        mView.showToast(R.string.fail, 1);
        mView.otherControllerBtnEableState(true);
    }

    /**
     * On success obj holds the saved file path, which is shown with the video-saved text.
     */
    private void handleRecordOver(Message msg) {
        mView.stopRecordRefresh();
        mView.otherControllerBtnEableState(true);
        if (msg.arg1 == 0) {
            String filePath = (String) msg.obj;
            mView.showPhoto(filePath, mContext.getResources().getString(R.string.ipc_video_saved_tips_android));
        } else {
            mView.showToast(R.string.ipc_errmsg_record_failed, 1);
        }
    }

    private void handleMsgSnapShot(Message msg) {
        if (msg.arg1 == 0) {
            String filePath = (String) msg.obj;
            mView.showPhoto(filePath, mContext.getResources().getString(R.string.ipc_screenshot_saved_tips_android));
        } else {
            mView.showToast(R.string.fail, 1);
        }
    }

    /**
     * On success with a null obj the view is left unchanged.
     */
    private void handleMute(Message msg) {
        if (msg.arg1 == 0) {
            if (msg.obj != null) {
                int isMute = (int) msg.obj;
                mView.muteView(isMute);
            }
        } else {
            mView.showToast(R.string.fail, 1);
        }
    }

    /**
     * On success the view gets loading state 2, is resumed, and has its controls enabled. On
     * failure it is paused and its controls are disabled.
     */
    private void handleCloudPlay(Message msg) {
        if (msg.arg1 == 0) {
            mView.showVideoLoading(2, R.string.ipc_status_stream);
            mView.videoOnResume();
            mView.allControllerBtnEnableState(true);
            if (isDefaultStatus) {
                setMuteValue();
                isDefaultStatus = false;
            }
        } else {
            mView.videoOnPause();
            mView.showVideoLoading(3, R.string.ipc_status_stream_failed);
            mView.allControllerBtnEnableState(false);
        }
    }

    /**
     * On success obj is a Result whose obj is a TimePieceBean. A null piece shows the no-data
     * state 4, and a piece moves the ruler to its start in milliseconds using the model's piece
     * list.
     */
    private void handeCloudTimeLineList(Message msg) {
        if (msg.arg1 == 0) {
            Result result = (Result) msg.obj;
            TimePieceBean timePiece = (TimePieceBean) result.obj;
            if (timePiece == null) {
                mView.showVideoLoading(4, R.string.ipc_cloudstorage_no_data);
                mView.allControllerBtnEnableState(false);
            } else {
                mView.updateTimerRuler(mModel.getmTimePieceList(), timePiece.getStartTimeInMillisecond());
            }
        } else {
            mView.showVideoLoading(3, R.string.ipc_status_stream_failed);
            mView.allControllerBtnEnableState(false);
        }
    }

    public void setTimeRangeBeanStartTime(int timeRangeBeanStartTime) {
        this.timeRangeBeanStartTime = timeRangeBeanStartTime;
    }

    public void gotoHybridCloudActivity() {
        mModel.getCloudStorageUrl();
    }

    /**
     * Posts message 7105 after 6 * 1000 = 6000 ms. onDestroy removes it if it is still pending.
     */
    public void dismissDelayedExpiredCloudTip() {
        mHandler.sendEmptyMessageDelayed(7105, 6 * 1000);
    }

    /**
     * The init check answers through the handler, either showing the day list or showing a failed
     * stream.
     */
    public void readyPlay() {
        mModel.checkCameraCloudInit();
    }

    public List<TimeRangeBean> getTimeRangeList() {
        return mModel.getmTimeRangeList();
    }

    /**
     * True only in play state 2.
     */
    public boolean preparedPlay() {
        return mModel.getPlayState() == 2;
    }

    public void setClearCache(boolean clearCache) {
        this.clearCache = clearCache;
    }

    /**
     * Clears the start time, the waiting piece and the timestamp before loading, so the new day
     * begins fresh and does not resume an older position.
     */
    public void selectCloudDay(CloudDayBean cloudDayBean) {
        setTimeRangeBeanStartTime(-1);
        mModel.setWaitingTimePiece(null);
        mModel.setCurrentPlayTimestamp(0L);
        getCloudTimes(cloudDayBean);
    }

    public void setSelectDay(int day) {
        mModel.setSelectDay(day);
    }

    public void onPauseMute() {
        mModel.setPauseMute();
    }

    public void onResumeMute() {
        mModel.setResumeMute();
    }
}
