package com.tuya.smart.ipc.recognition.view;

import android.content.Intent;

import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;

public interface IFaceDetectView {
    /** The AI service state, or null when it could not be read. */
    void updateServiceState(FaceServiceStatueBean state);

    void gotoActivity(Intent intent);

    void showDialog();

    void showAddFaceListDialog(int count);

    void setEditColor(int color);
}
