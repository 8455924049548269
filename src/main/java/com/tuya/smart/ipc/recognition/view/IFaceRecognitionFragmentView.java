package com.tuya.smart.ipc.recognition.view;

import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;

import java.util.List;

public interface IFaceRecognitionFragmentView {
    /** The faces, or null when they could not be loaded. */
    void updateView(List<FaceDetectItem> faceDetectItems);
}
