/*
 * Lets the user pick any of three notice tasks for the scene in edit, starting from the choices
 * passed in the intent. On save, every existing notice task is removed from the scene's actions
 * and one task is added per checked row, so the result replaces the old notices instead of merging
 * with them. It then posts a notice event and a task refresh with index -1.
 */
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.event.model.AddSceneNoticeTaskventModel;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The notices the scene sends when it runs: a push message, a phone call, an SMS ("isChoosePush",
 * "isChoosePhone", "isChooseSms": chosen already).
 */
public class PushOperatorActivity extends AppCompatActivity {
    /**
     * The order matches the three list rows, so row i maps to executor i. Each name also serves as
     * the task's entity id.
     */
    private static final List<String> EXECUTORS = Arrays.asList("appPushTrigger", "mobileVoiceSend", "smsSend");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        setTitle(R.string.scene_send_notice);
        final ListView listView = findViewById(R.id.lv_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice,
                new String[]{getString(R.string.scene_notice_push), getString(R.string.scene_notice_phone), getString(R.string.scene_notice_sms)}));
        // Rows 0, 1 and 2 are push, phone and SMS. A missing extra leaves its row unchecked.
        listView.setItemChecked(0, getIntent().getBooleanExtra("isChoosePush", false));
        listView.setItemChecked(1, getIntent().getBooleanExtra("isChoosePhone", false));
        listView.setItemChecked(2, getIntent().getBooleanExtra("isChooseSms", false));
        View save = findViewById(R.id.btn_save);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a scene to be in edit, because the bean is used directly.
                SmartSceneBean bean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
                if (bean.getActions() == null) {
                    bean.setActions(new ArrayList<SceneTask>());
                }
                // Clearing all notice tasks first keeps each executor at most once. If push is
                // already present and push is checked again, there is still one push task.
                for (Iterator<SceneTask> it = bean.getActions().iterator(); it.hasNext(); ) {
                    if (EXECUTORS.contains(it.next().getActionExecutor())) {
                        it.remove();
                    }
                }
                // New tasks go to the end of the actions in push, phone, SMS order. Unchecked rows
                // add nothing, so clearing every row removes every notice.
                for (int i = 0; i < EXECUTORS.size(); i++) {
                    if (listView.isItemChecked(i)) {
                        SceneTask task = new SceneTask();
                        task.setEntityId(EXECUTORS.get(i));
                        task.setActionExecutor(EXECUTORS.get(i));
                        task.setExecutorProperty(new HashMap<String, Object>());
                        bean.getActions().add(task);
                    }
                }
                TuyaSdk.getEventBus().post(new AddSceneNoticeTaskventModel());
                // -1 names no single task index.
                SceneEventSender.updateSceneTask(-1);
                finish();
            }
        });
    }
}
