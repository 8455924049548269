/*
 * Presenter for the add pages. Its model wraps a fresh SmartSceneBean. Once checkSceneIsOk passes,
 * saving hands the view's name and the manual flag set by ManualAddActivity to the model.
 */
package com.tuya.smart.scene.edit.presenter;

import android.app.Activity;

import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.edit.model.IBaseSceneModel;
import com.tuya.smart.scene.edit.model.SceneEditModel;
import com.tuya.smart.scene.edit.view.ISceneEditView;

/**
 * Adds a new scene, starting from an empty one.
 */
public class SceneCreatePresenter extends BaseScenePresenter {

    public SceneCreatePresenter(Activity context, ISceneEditView baseView) {
        super(context, baseView);
    }

    @Override
    protected IBaseSceneModel getDataModel() {
        // Each model gets a new bean, so any earlier scene in edit is replaced rather than edited.
        return new SceneEditModel(mContext, mHandler, new SmartSceneBean());
    }

    @Override
    public void saveScene() {
        if (checkSceneIsOk()) {
            mModel.saveScene(mView.getSceneName(), isMaunalCondition());
        }
    }

    @Override
    public boolean isMaunalCondition() {
        // This returns the field set through setMaunalCondition, while SceneEditPresenter reads
        // the flag from the scene.
        return isMaunalCondition;
    }
}
