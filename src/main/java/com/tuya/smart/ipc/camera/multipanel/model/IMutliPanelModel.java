/*
 * Declares what the multi-camera panel's model offers its callers: the camera slots and their
 * paging, the last and current focus positions, and actions on a current camera such as recording
 * to a local MP4, sound, snapshot, talk, pan/tilt and focus. Paged methods take a page index and
 * focus methods take a grid position. Its lists and current camera are MutilCamera slots.
 */
package com.tuya.smart.ipc.camera.multipanel.model;

import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera;

import java.util.List;

public interface IMutliPanelModel {
    List<MutilCamera> getCameraList();

    void updateCurrentPageCameraList(int page);

    void disconnectCurrentPageCamera(int page);

    void changeLastFocusMultiCamera();

    String getMutliDeviceId(Integer position);

    MutilCamera getCurrentCameraDevice();

    int getViewPageCount();

    int getLastFocusPostion();

    int getCurrentFocusPostion();

    List<MutilCamera> getExistCameraMultiDevices(int viewType);

    void setFocusMutliCamera(Integer position);

    Boolean isRecording();

    void stopRecordLocalMp4(boolean isCallback);

    void startRecordLocalMp4(String videoPath);

    void setMute();

    void setMute(ICameraP2P.PLAYMODE playMode, Integer mute);

    Integer getMute();

    void snapshot();

    void startTalk();

    Boolean isTalking();

    void stopTalk(boolean isCallback);

    void startPtz(PTZDirection direction);

    void stopPtz();

    void setFocus(CameraFocus focus);

    void stopFocus();

    Boolean issupportFocus();

    Boolean issupportPtz();

    void destroyCameras();

    String getCurrentCameraDeviceName();
}
