/*
 * Declares the operations a cloud playback model offers its callers. These cover selecting a day
 * with its time ranges and pieces, fetching the cloud secret and prefixes for tags, and playing
 * from a start and end time with pause, resume and stop. They also cover recording to a local MP4,
 * snapshot and sound, keeping the current play timestamp, and lifecycle calls from resume to
 * destroy. Implementations keep the current day, the waiting time piece and the play state that
 * the getters return.
 */
package com.tuya.smart.ipc.cloud.panel.model;

import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;

import java.util.List;

public interface ICameraCloudModel {
    int getSdkProvider();

    void setSelectDay(int position);

    List<TimePieceBean> getmTimePieceList();

    List<TimeRangeBean> getmTimeRangeList();

    CloudDayBean getCurrentCloudBean();

    void setCurrentCloudBean(CloudDayBean dayBean);

    void getTimeRange(CloudDayBean dayBean);

    void getTimeLineInfo(String startTime, String endTime);

    void getCloudSecret(String tags);

    void getCloudServiced(String secret);

    void getPrefixsInfo(String tags);

    void getTimeRange(List<TimeRangeBean> timeRangeList);

    TimePieceBean getWaitingTimePiece();

    void setWaitingTimePiece(TimePieceBean timePieceBean);

    List<CloudDayBean> getCloudStorageDays();

    void generateMonitor(Object view);

    void playCloudDataWithStartTime(int startTime, int endTime, boolean isFastPlay);

    void resumePlayCloudVideo();

    void pausePlayCloudVideo(boolean isClick);

    void stopPlayCloudVideo();

    void startCloudRecordLocalMP4();

    void stopCloudRecordLocalMP4();

    int getPlayState();

    boolean isRecording();

    boolean isClickPause();

    void onResume();

    void onPause();

    void snapshot();

    void setMuteValue();

    void setPauseMute();

    void setResumeMute();

    void getMuteValue();

    void onDestroy();

    void clearCache();

    void getCloudStorageUrl();

    void setCurrentPlayTimestamp(long timestamp);

    long getCurrentPlayTimestamp();

    void checkCameraCloudInit();
}
