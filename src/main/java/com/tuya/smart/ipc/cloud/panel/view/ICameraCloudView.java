/*
 * Declares how the cloud playback screen is updated: the day list and its first pick, loading and
 * error states, control enabling, time ranges and the time ruler, play and pause labels,
 * recording, toasts, photos and sound. CameraCloudActivity implements it and treats
 * showNoCloudDataView states above 0 as having data.
 */
package com.tuya.smart.ipc.cloud.panel.view;

import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;

import java.util.List;

public interface ICameraCloudView {
    void updateDayListView();

    void dayListViewFirstAutoClick();

    /** state: 1 loading, 2 playing, 3 failed, 4 no data. */
    void showVideoLoading(int state, int resId);

    void allControllerBtnEnableState(boolean enable);

    void otherControllerBtnEableState(boolean enable);

    void clearTimeViewPieceData();

    void prePlay();

    void showNoCloudDataView(int state);

    void showCloudDataView();

    void disMissCloudTip();

    void updateTimeRangeListView(List<TimeRangeBean> timeRangeList);

    void showTimeRangNull();

    void videoOnPause();

    void videoOnResume();

    void updateTimerRulerCurrentTime(long timeInMillis);

    void updateTimerRuler(List<TimePieceBean> pieces, long startTimeInMillis);

    void errorCameraCloudLiveUI(int resId);

    void startRecordRefresh();

    void stopRecordRefresh();

    void showToast(int resId, int duration);

    void showPhoto(String path, String tip);

    void muteView(int mute);
}
