/*
 * Edit page for a manual scene. Its SceneEditPresenter wraps a copy of the manager's scene in edit
 * and reports the page as manual.
 */
package com.tuya.smart.scene.edit.activity;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.scene.edit.presenter.BaseScenePresenter;
import com.tuya.smart.scene.edit.presenter.SceneEditPresenter;

/**
 * Edits the manual scene in edit.
 */
public class ManualEditActivity extends BaseSceneEditActivity {

    /**
     * The intent carries no extras, so the scene to edit must already be set on the manager.
     */
    public static Intent getEditManualActivityIntent(Activity activity) {
        return new Intent(activity, ManualEditActivity.class);
    }

    @Override
    protected BaseScenePresenter createPresenter() {
        return new SceneEditPresenter(this, this);
    }

    @Override
    protected boolean isManualScene() {
        return true;
    }
}
