/*
 * Callback that receives a list of face items together with the face type they belong to.
 */
package com.tuya.smart.ipc.recognition.fragment;

import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;

import java.util.List;

public interface IFaceRecognitionListener {
    void getFaceDetectItems(List<FaceDetectItem> faceDetectItems, int faceType);
}
