package com.tuya.smart.scene.edit.presenter;

import android.app.Activity;

import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.edit.model.IBaseSceneModel;
import com.tuya.smart.scene.edit.model.SceneEditModel;
import com.tuya.smart.scene.edit.view.ISceneEditView;

/**
 * Edits the scene that the list set as the scene in edit; a scene without an id (one that the
 * automation guide built) is created when saved.
 */
public class SceneEditPresenter extends BaseScenePresenter {

    public SceneEditPresenter(Activity context, ISceneEditView baseView) {
        super(context, baseView);
    }

    @Override
    protected IBaseSceneModel getDataModel() {
        SmartSceneBean bean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        return new SceneEditModel(mContext, mHandler, bean == null ? new SmartSceneBean() : bean);
    }

    @Override
    public void saveScene() {
        if (checkSceneIsOk()) {
            mModel.saveScene(mView.getSceneName(), isMaunalCondition());
        }
    }

    @Override
    public boolean isMaunalCondition() {
        return mModel.getSceneBean().isManual();
    }
}
