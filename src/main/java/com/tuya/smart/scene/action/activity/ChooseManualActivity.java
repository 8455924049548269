/*
 * Builds the candidate tasks through candidates(), checks those matching the DATA_SCENES list and,
 * on save, edits the scene in edit in place. Every existing action whose executor is one of the
 * candidates' executors is removed, then the checked candidates are appended. candidates, label
 * and ruleTask are protected so a subclass can offer other tasks; the title switches when the
 * instance is a ChooseSmartActivity. The scene in edit comes from SceneDataModelManager, and
 * events are posted only after it has changed.
 */
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.event.model.AddSceneListTaskEventModel;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.edit.presenter.BaseScenePresenter;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Chooses the manual scenes that the scene in edit runs ("ruleTrigger" tasks); DATA_SCENES holds
 * the ones chosen already.
 */
public class ChooseManualActivity extends AppCompatActivity {
    /**
     * Index i here is row i of the list, fixed in onCreate; checked positions are read back by the
     * same index on save.
     */
    private final List<SceneTask> mCandidates = new ArrayList<>();

    /**
     * The tasks offered: one per other scene.
     */
    protected List<SceneTask> candidates(String editedId) {
        // The scene being edited is left out, so it cannot run itself; with a null id every manual
        // scene is offered.
        List<SceneTask> tasks = new ArrayList<>();
        for (SmartSceneBean bean : SceneDataModelManager.getInstance().getManualSceneBeans()) {
            if (!TextUtils.equals(bean.getId(), editedId)) {
                tasks.add(ruleTask("ruleTrigger", bean));
            }
        }
        return tasks;
    }

    protected String label(SceneTask task) {
        return task.getEntityName();
    }

    /**
     * Entity id and name come from the scene, with an empty executor property.
     */
    protected static SceneTask ruleTask(String executor, SmartSceneBean bean) {
        SceneTask task = new SceneTask();
        task.setActionExecutor(executor);
        task.setEntityId(bean.getId());
        task.setEntityName(bean.getName());
        task.setExecutorProperty(new HashMap<String, Object>());
        return task;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        // The instanceof check lets a subclass reuse this screen with the automation title.
        setTitle(this instanceof ChooseSmartActivity ? R.string.scene_enable_disable_smart : R.string.scene_run_scene);
        final SmartSceneBean edited = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        mCandidates.addAll(candidates(edited == null ? null : edited.getId()));
        // May be null when no tasks were chosen; the loop below then uses an empty list.
        List<?> chosen = (List<?>) getIntent().getSerializableExtra(BaseScenePresenter.DATA_SCENES);
        final ListView listView = findViewById(R.id.lv_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        List<String> labels = new ArrayList<>();
        for (SceneTask task : mCandidates) {
            labels.add(label(task));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < mCandidates.size(); i++) {
            for (Object object : chosen == null ? new ArrayList<>() : chosen) {
                SceneTask task = (SceneTask) object;
                // Both entity id and executor must match; the same scene under another executor
                // stays unchecked.
                if (TextUtils.equals(task.getEntityId(), mCandidates.get(i).getEntityId())
                        && TextUtils.equals(task.getActionExecutor(), mCandidates.get(i).getActionExecutor())) {
                    listView.setItemChecked(i, true);
                }
            }
        }
        View save = findViewById(R.id.btn_save);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no scene in edit there is nothing to change, so the screen just closes.
                if (edited == null) {
                    finish();
                    return;
                }
                if (edited.getActions() == null) {
                    edited.setActions(new ArrayList<SceneTask>());
                }
                // Here every candidate uses "ruleTrigger", so any such action in the scene is
                // removed, including ones for scenes not listed.
                List<String> executors = new ArrayList<>();
                for (SceneTask candidate : mCandidates) {
                    executors.add(candidate.getActionExecutor());
                }
                for (Iterator<SceneTask> it = edited.getActions().iterator(); it.hasNext(); ) {
                    if (executors.contains(it.next().getActionExecutor())) {
                        it.remove();
                    }
                }
                // Checked candidates are appended after the actions that remain, in list order.
                for (int i = 0; i < mCandidates.size(); i++) {
                    if (listView.isItemChecked(i)) {
                        edited.getActions().add(mCandidates.get(i));
                    }
                }
                // A task-list event and a scene-task update with index -1 are both sent, then the
                // screen closes.
                TuyaSdk.getEventBus().post(new AddSceneListTaskEventModel());
                SceneEventSender.updateSceneTask(-1);
                finish();
            }
        });
    }
}
