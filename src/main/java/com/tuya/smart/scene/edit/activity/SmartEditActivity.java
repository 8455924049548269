/*
 * Edit page for an automation. A SceneEditPresenter wraps a copy of the manager's scene in edit;
 * saving creates the scene when it has no id and modifies it otherwise.
 */
package com.tuya.smart.scene.edit.activity;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.scene.edit.presenter.BaseScenePresenter;
import com.tuya.smart.scene.edit.presenter.SceneEditPresenter;

/**
 * Edits the automation in edit (or saves the one the automation guide built).
 */
public class SmartEditActivity extends BaseSceneEditActivity {

    /**
     * No extras are passed; the presenter takes the scene from the manager.
     */
    public static Intent getEditSmartActivityIntent(Activity activity) {
        return new Intent(activity, SmartEditActivity.class);
    }

    @Override
    protected BaseScenePresenter createPresenter() {
        return new SceneEditPresenter(this, this);
    }

    @Override
    protected boolean isManualScene() {
        return false;
    }
}
