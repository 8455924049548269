/*
 * Builds the candidate tasks and their labels for choosing automations, by overriding candidates
 * and label from ChooseManualActivity.
 */
package com.tuya.smart.scene.action.activity;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the automations that the scene in edit enables ("ruleEnable") or disables
 * ("ruleDisable").
 */
public class ChooseSmartActivity extends ChooseManualActivity {

    @Override
    protected List<SceneTask> candidates(String editedId) {
        List<SceneTask> tasks = new ArrayList<>();
        for (SmartSceneBean bean : SceneDataModelManager.getInstance().getSmartSceneBeans()) {
            // Skipping the edited scene's id keeps the scene from offering to enable or disable
            // itself.
            if (!TextUtils.equals(bean.getId(), editedId)) {
                // Each other automation yields two tasks, enable first, so three other automations
                // give six candidates.
                tasks.add(ruleTask("ruleEnable", bean));
                tasks.add(ruleTask("ruleDisable", bean));
            }
        }
        return tasks;
    }

    @Override
    protected String label(SceneTask task) {
        // Any executor other than ruleEnable gets the disable label, followed by the entity name.
        return getString("ruleEnable".equals(task.getActionExecutor()) ? R.string.scene_enable_smart : R.string.scene_disable_smart)
                + ": " + task.getEntityName();
    }
}
