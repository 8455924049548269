/*
 * Edits a delay task of the scene in edit. When extra_task_temp_id names an existing action, the
 * pickers start from that action's minutes and seconds. Saving hands a new delay task to
 * SceneDataModelManager at the same index and then posts a task refresh for that index. A delay of
 * zero is refused with a toast.
 */
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.NumberPicker;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A task that waits (minutes and seconds) before the next ones. "extra_task_temp_id" is the task
 * edited.
 */
public class DelayActivity extends AppCompatActivity {
    private NumberPicker mNpMinutes;
    private NumberPicker mNpSeconds;
    private int mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_delay);
        setTitle(R.string.scene_delay);
        mNpMinutes = findViewById(R.id.np_minutes);
        mNpSeconds = findViewById(R.id.np_seconds);
        // Both pickers stop at 59, so the longest delay is 59 minutes 59 seconds.
        mNpMinutes.setMaxValue(59);
        mNpSeconds.setMaxValue(59);
        // The index is -1 when the extra is absent, and the bounds check below then presets
        // nothing. The same index later goes to sceneTaskCreate and to the refresh event.
        mIndex = getIntent().getIntExtra("extra_task_temp_id", -1);
        SmartSceneBean bean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        // A preset needs an index inside the actions list: index 2 needs at least three actions.
        if (bean != null && bean.getActions() != null && mIndex >= 0 && mIndex < bean.getActions().size()) {
            Map<String, Object> property = bean.getActions().get(mIndex).getExecutorProperty();
            if (property != null) {
                mNpMinutes.setValue(toInt(property.get("minutes")));
                mNpSeconds.setValue(toInt(property.get("seconds")));
            }
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Stored values are strings, so any object is parsed from its text. A null value or
     * non-numeric text gives 0.
     */
    private static int toInt(Object value) {
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void save() {
        // 0 minutes and 0 seconds is refused, while 0:30 or 1:00 passes.
        if (mNpMinutes.getValue() == 0 && mNpSeconds.getValue() == 0) {
            ToastUtil.shortToast(this, R.string.scene_value_invalid);
            return;
        }
        // Both values are saved as decimal strings, so 1 and 5 become "1" and "5", the form that
        // toInt reads back.
        Map<String, Object> property = new HashMap<>();
        property.put("minutes", String.valueOf(mNpMinutes.getValue()));
        property.put("seconds", String.valueOf(mNpSeconds.getValue()));
        SceneTask task = new SceneTask();
        task.setEntityId("delay");
        task.setActionExecutor("delay");
        task.setExecutorProperty(property);
        // The task goes to the manager before the refresh event with the same index is posted.
        SceneDataModelManager.getInstance().sceneTaskCreate(mIndex, task);
        SceneEventSender.updateSceneTask(mIndex);
        finish();
    }
}
