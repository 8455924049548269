/*
 * Add page for an automation. SceneCreatePresenter starts from an empty SmartSceneBean, which
 * becomes the manager's scene in edit, and the page reports the scene as not manual.
 */
package com.tuya.smart.scene.edit.activity;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.scene.edit.presenter.BaseScenePresenter;
import com.tuya.smart.scene.edit.presenter.SceneCreatePresenter;

/**
 * Adds a scene: it runs by hand until conditions are added.
 */
public class SmartAddActivity extends BaseSceneEditActivity {

    public static Intent getAddSmartActivityIntent(Activity activity) {
        return new Intent(activity, SmartAddActivity.class);
    }

    @Override
    protected BaseScenePresenter createPresenter() {
        // Unlike ManualAddActivity, this page does not call setMaunalCondition.
        return new SceneCreatePresenter(this, this);
    }

    @Override
    protected boolean isManualScene() {
        return false;
    }
}
