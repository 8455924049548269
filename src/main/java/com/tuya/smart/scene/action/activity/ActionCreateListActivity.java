/*
 * Resolves the target device, for a group its first member, whose schema stands for the whole
 * group. It keeps that device's writable data points and seeds mDps from the edited task's
 * executor property. Rows show each point with its value or "not set"; choosing a value updates
 * mDps and redraws. save builds a group "deviceGroupDpIssue" task or an SDK dp task, attaches
 * display texts, hands it to SceneDataModelManager under the temp index and sends an update event.
 */
package com.tuya.smart.scene.action.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sets the data points that a task sends to the device ("devId") or group ("extra_is_group",
 * "extra_group_id"): a tap on a writable data point chooses its value. "extra_task_data" is the
 * task edited, "extra_task_temp_id" the task replaced.
 */
public class ActionCreateListActivity extends AppCompatActivity {
    /**
     * Row order equals this list's order, so a tapped position indexes mSchemas directly.
     */
    private final List<SchemaBean> mSchemas = new ArrayList<>();
    /**
     * Insertion-ordered, so the saved property and its display texts follow the edited task's
     * order, then the order values were first set.
     */
    private final Map<String, Object> mDps = new LinkedHashMap<>();
    private final List<String> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private DeviceBean mDeviceBean;
    private GroupBean mGroupBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        if (getIntent().getBooleanExtra("extra_is_group", false)) {
            // A missing group id reads as 0.
            mGroupBean = TuyaHomeSdk.getDataInstance().getGroupBean(getIntent().getLongExtra("extra_group_id", 0));
            // A group with no member devices leaves mDeviceBean null and the screen closes below.
            if (mGroupBean != null && mGroupBean.getDeviceBeans() != null && !mGroupBean.getDeviceBeans().isEmpty()) {
                mDeviceBean = mGroupBean.getDeviceBeans().get(0);
            }
        } else {
            mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getIntent().getStringExtra("devId"));
        }
        // Without a device there is no schema to list, so the screen closes before any list is set
        // up.
        if (mDeviceBean == null) {
            finish();
            return;
        }
        setTitle(mGroupBean != null ? mGroupBean.getName() : mDeviceBean.getName());
        for (SchemaBean schemaBean : mDeviceBean.getSchemaMap().values()) {
            // A null mode counts as writable; otherwise the mode must contain "w", e.g. "rw" is
            // kept and "ro" dropped.
            if (schemaBean.getMode() == null || schemaBean.getMode().contains("w")) {
                mSchemas.add(schemaBean);
            }
        }
        String data = getIntent().getStringExtra("extra_task_data");
        if (!TextUtils.isEmpty(data)) {
            // Stored values whose ids are not in mSchemas stay in mDps and are saved, but get no
            // row.
            SceneTask task = JSONObject.parseObject(data, SceneTask.class);
            if (task.getExecutorProperty() != null) {
                mDps.putAll(task.getExecutorProperty());
            }
        }
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mRows);
        ListView listView = findViewById(R.id.lv_list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseValue(mSchemas.get(position));
            }
        });
        View save = findViewById(R.id.btn_save);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Rows are filled only once the adapter exists, since updateRows notifies it.
        updateRows();
    }

    private void updateRows() {
        mRows.clear();
        for (SchemaBean schemaBean : mSchemas) {
            // A missing id, or a stored null value, shows as "not set".
            Object value = mDps.get(schemaBean.getId());
            mRows.add(schemaBean.getName() + ": " + (value == null ? getString(R.string.scene_not_set)
                    : SceneUtil.dpValueText(this, schemaBean, value)));
        }
        mAdapter.notifyDataSetChanged();
    }

    private void chooseValue(final SchemaBean schemaBean) {
        // Parsed once and captured by the dialogs below, so range and limits match what the row
        // showed.
        final JSONObject property = SceneUtil.parseProperty(schemaBean);
        final List<Object> values = new ArrayList<>();
        // bool offers true and false, enum its range entries, value a number field; any other type
        // leaves the list empty, giving a dialog with only "not set".
        if ("bool".equals(schemaBean.getSchemaType())) {
            values.add(true);
            values.add(false);
        } else if ("enum".equals(schemaBean.getSchemaType())) {
            JSONArray range = property.getJSONArray("range");
            if (range != null) {
                values.addAll(range);
            }
        } else if ("value".equals(schemaBean.getSchemaType())) {
            final EditText editText = new EditText(this);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            // Hint shows the allowed range, e.g. "0 - 100"; a missing "min" or "max" reads as 0.
            editText.setHint(property.getIntValue("min") + " - " + property.getIntValue("max"));
            new AlertDialog.Builder(this)
                    .setTitle(schemaBean.getName())
                    .setView(editText)
                    .setPositiveButton(R.string.scene_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Empty input or a lone "-" throws NumberFormatException, which
                                // shows a toast and leaves mDps unchanged.
                                int value = Integer.parseInt(editText.getText().toString());
                                // Clamps into [min, max]: with 0 and 100, input 150 stores 100 and
                                // -5 stores 0.
                                value = Math.max(property.getIntValue("min"), Math.min(property.getIntValue("max"), value));
                                mDps.put(schemaBean.getId(), value);
                                updateRows();
                            } catch (NumberFormatException e) {
                                ToastUtil.shortToast(ActionCreateListActivity.this, R.string.scene_value_invalid);
                            }
                        }
                    })
                    .setNegativeButton(R.string.scene_cancel, null)
                    .show();
            // Returning here keeps the list dialog below from also opening for a value point.
            return;
        }
        String[] names = new String[values.size()];
        for (int i = 0; i < values.size(); i++) {
            names[i] = SceneUtil.dpValueText(this, schemaBean, values.get(i));
        }
        new AlertDialog.Builder(this)
                .setTitle(schemaBean.getName())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDps.put(schemaBean.getId(), values.get(which));
                        updateRows();
                    }
                })
                .setNegativeButton(R.string.scene_not_set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "Not set" removes the point, so it is left out of the saved task.
                        mDps.remove(schemaBean.getId());
                        updateRows();
                    }
                })
                .show();
    }

    private void save() {
        // A task needs at least one data point to send.
        if (mDps.isEmpty()) {
            ToastUtil.shortToast(this, R.string.scene_choose_dp);
            return;
        }
        SceneTask task;
        if (mGroupBean != null) {
            task = new SceneTask();
            // The group's numeric id is stored as text as the entity id.
            task.setEntityId(String.valueOf(mGroupBean.getId()));
            task.setEntityName(mGroupBean.getName());
            task.setActionExecutor("deviceGroupDpIssue");
            // A copy, so mDps and the task's property are separate maps; the SDK call below is
            // given a copy too.
            task.setExecutorProperty(new LinkedHashMap<>(mDps));
        } else {
            task = TuyaHomeSdk.getSceneManagerInstance().createDpTask(mDeviceBean.getDevId(), new LinkedHashMap<>(mDps));
        }
        Map<String, List<String>> display = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : mDps.entrySet()) {
            // Null for ids outside the schema; the id itself then serves as the name and
            // dpValueText receives a null schema.
            SchemaBean schemaBean = mDeviceBean.getSchemaMap().get(entry.getKey());
            List<String> texts = new ArrayList<>();
            texts.add(schemaBean == null ? entry.getKey() : schemaBean.getName());
            texts.add(SceneUtil.dpValueText(this, schemaBean, entry.getValue()));
            display.put(entry.getKey(), texts);
        }
        task.setActionDisplayNew(display);
        // -1 when absent; the same index goes to the manager and to the update event.
        int index = getIntent().getIntExtra("extra_task_temp_id", -1);
        SceneDataModelManager.getInstance().sceneTaskCreate(index, task);
        SceneEventSender.updateSceneTask(index);
        finish();
    }
}
