/*
 * Reads and sets one camera's face recognition switch through the device manager inherited from
 * BaseFaceModel. It also keeps the known-face and stranger lists last shown for that camera. Every
 * switch access first checks that the manager exists, so a missing device reads as unsupported or
 * closed.
 */
package com.tuya.smart.ipc.recognition.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Face recognition of one camera: its switch (a data point) and the known faces (item 0) and
 * strangers (item 1) last shown.
 */
public class CameraFaceDetectModel extends BaseFaceModel {
    /**
     * getRecognitionState returns UNSUPPORTED when there is no device manager or the face data
     * point is not supported, and otherwise OPENED or CLOSED from its value.
     */
    public enum AIRecognitionState {
        UNSUPPORTED, CLOSED, OPENED
    }

    private List<FaceDetectItem> mFaceList = new ArrayList<>();
    private List<FaceDetectItem> mStrangerList = new ArrayList<>();

    public CameraFaceDetectModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    public boolean isOpenFace() {
        // Boolean.TRUE.equals gives false for a null or non-Boolean value, so an unreported switch
        // reads as closed.
        return mMQTTCamera != null && Boolean.TRUE.equals(mMQTTCamera.getValue(ITuyaMqttCameraDeviceManager.DP_FACE));
    }

    public void setOpenFace(boolean open) {
        if (mMQTTCamera != null) {
            // No callback is passed, so this model never sees the result of the publish.
            mMQTTCamera.publish(ITuyaMqttCameraDeviceManager.DP_FACE, open, null);
        }
    }

    public AIRecognitionState getRecognitionState() {
        if (mMQTTCamera == null || !mMQTTCamera.isSupport(ITuyaMqttCameraDeviceManager.DP_FACE)) {
            return AIRecognitionState.UNSUPPORTED;
        }
        return isOpenFace() ? AIRecognitionState.OPENED : AIRecognitionState.CLOSED;
    }

    public List<FaceDetectItem> getFaceList() {
        return mFaceList;
    }

    public List<FaceDetectItem> getFaceStrangerItemList() {
        return mStrangerList;
    }

    public void setFaceDetectItemList(List<FaceDetectItem> list) {
        // The setters store the given list itself, not a copy.
        mFaceList = list;
    }

    public void setFaceStrangerItemList(List<FaceDetectItem> list) {
        mStrangerList = list;
    }

    public boolean isHaveList(int itemId) {
        // itemId 0 selects the known faces and any other value the strangers. A null or empty list
        // gives false.
        List<FaceDetectItem> list = itemId == 0 ? mFaceList : mStrangerList;
        return list != null && !list.isEmpty();
    }
}
