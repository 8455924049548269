package com.tuya.smart.scene.edit.activity;

import com.tuya.smart.scene.edit.presenter.BaseScenePresenter;
import com.tuya.smart.scene.edit.presenter.SceneCreatePresenter;

/**
 * Adds a manual scene (from a device panel: "isAutoType" 2 with the dp extras gives its first task).
 */
public class ManualAddActivity extends BaseSceneEditActivity {

    @Override
    protected BaseScenePresenter createPresenter() {
        SceneCreatePresenter presenter = new SceneCreatePresenter(this, this);
        presenter.setMaunalCondition(true);
        return presenter;
    }

    @Override
    protected boolean isManualScene() {
        return true;
    }
}
