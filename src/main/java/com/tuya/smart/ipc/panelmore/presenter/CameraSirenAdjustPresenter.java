/*
 * Links the siren adjust screen to CameraSirenAdjustModel, which is given the inherited handler.
 * Each setter shows loading and then hands the new progress to the model. Message code 17011 or
 * 17012 hides the loading again, and every message then goes to the base presenter. The getters
 * read values straight from the model.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.ipc.panelmore.model.CameraSirenAdjustModel;
import com.tuya.smart.ipc.panelmore.model.ICameraSirenAdjustModel;
import com.tuya.smart.ipc.panelmore.view.ICameraLoadView;

public class CameraSirenAdjustPresenter extends BasePanelMorePresenter {

    private ICameraSirenAdjustModel model;
    private ICameraLoadView view;

    public CameraSirenAdjustPresenter(Context context, String devId, ICameraLoadView sirenView) {
        super(context);
        model = new CameraSirenAdjustModel(context, devId, mHandler);
        this.view = sirenView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 17011:
            case 17012:
                view.hideLoading();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public int getSirenVolumeProgress() {
        return model.getSirenVolumeProgress();
    }

    public void setSirenVolumeProgress(int newValue) {
        view.showLoading();
        model.setSirenVolumeProgress(newValue);
    }

    public int getSirenDurationProgress() {
        return model.getSirenDurationProgress();
    }

    public void setSirenDurationProgress(int newValue) {
        view.showLoading();
        model.setSirenDurationProgress(newValue);
    }
}
