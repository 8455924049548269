/*
 * Connects one face grid to its model. The presenter builds the model with its own handler, and
 * getFaceList starts a load. The model's reply comes back as a message, which handleMessage turns
 * into a view update.
 */
package com.tuya.smart.ipc.recognition.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.tuya.smart.ipc.recognition.model.FaceRecognitionModel;
import com.tuya.smart.ipc.recognition.view.IFaceRecognitionFragmentView;

import java.util.List;

/**
 * Loads one face list (faceType 0 known faces, 1 strangers) for the face grid.
 */
public class FaceRecognitionPresenter extends BasePresenter {
    private final IFaceRecognitionFragmentView mView;
    private final FaceRecognitionModel mModel;

    public FaceRecognitionPresenter(Context context, IFaceRecognitionFragmentView view, String devId, int faceType) {
        super(context);
        mView = view;
        // The model gets mHandler, so its replies are delivered to handleMessage below.
        mModel = new FaceRecognitionModel(context, devId, faceType, mHandler);
    }

    public void getFaceList() {
        mModel.getFaceList();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        // Message 10101 carries the list in msg.obj. For 10102 the view gets null instead, and
        // other codes cause no view update.
        switch (msg.what) {
            case 10101:
                mView.updateView((List<FaceDetectItem>) msg.obj);
                break;
            case 10102:
                mView.updateView(null);
                break;
            default:
                break;
        }
        // The base class still sees every message, including the two handled above.
        return super.handleMessage(msg);
    }
}
