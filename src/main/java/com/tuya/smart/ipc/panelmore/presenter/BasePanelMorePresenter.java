/*
 * Gives settings presenters a settings model field that stays null until setmModel is called, plus
 * an empty onResume that subclasses can override.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.ipc.panelmore.model.ICameraSettingModel;

/**
 * Base of the camera settings presenters.
 */
public class BasePanelMorePresenter extends BasePresenter {
    protected ICameraSettingModel mSettingModel;

    public BasePanelMorePresenter(Context context) {
        super(context);
    }

    public void setmModel(ICameraSettingModel model) {
        mSettingModel = model;
    }

    public void onResume() {
    }
}
