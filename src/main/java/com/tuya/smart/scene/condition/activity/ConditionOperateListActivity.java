/*
 * Builds three parallel lists with one row each: a ready condition, the row's label, and a value
 * data point id. Without a device it offers one "==" condition per weather kind; with one it
 * offers true and false for each bool data point, each range entry of each enum, and a forwarding
 * row for each value data point. A tap either sends a value data point on to the operator page or
 * stores the prepared condition through SceneConditionManager and closes the page.
 */
package com.tuya.smart.scene.condition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.manager.SceneConditionManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the state that triggers the automation: a value of one of the device's switch or enum
 * data points ("devId"), or a kind of weather (no device). A number data point goes on to
 * ConditionValueOperatorActivity. "extra_condition_temp_id" is the condition replaced.
 */
public class ConditionOperateListActivity extends AppCompatActivity {
    /**
     * Values the weather conditions compare against, matched by position with the scene_weathers
     * string array that labels them.
     */
    private static final String[] WEATHERS = {"sunny", "cloudy", "rainy", "snowy"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        // -1 means no condition is replaced; sceneConditionCreate treats -1 as out of range and
        // appends.
        final int index = getIntent().getIntExtra("extra_condition_temp_id", -1);
        // A missing or unknown devId gives null here, which selects the weather branch below.
        final DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getIntent().getStringExtra("devId"));
        final List<SceneCondition> conditions = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        final List<String> valueDps = new ArrayList<>();
        SceneConditionManager manager = SceneConditionManager.getInstance();
        if (deviceBean == null) {
            setTitle(R.string.scene_weather);
            String[] weatherNames = getResources().getStringArray(R.array.scene_weathers);
            for (int i = 0; i < WEATHERS.length; i++) {
                // Weather conditions use dp id "condition", so createCondition builds expr
                // [["$condition","==",value]] with entity id "weather".
                conditions.add(manager.createCondition(null, "condition", getString(R.string.scene_weather), "==", WEATHERS[i], weatherNames[i]));
                names.add(weatherNames[i]);
                valueDps.add(null);
            }
        } else {
            setTitle(deviceBean.getName());
            for (SchemaBean schemaBean : deviceBean.getSchemaMap().values()) {
                if ("bool".equals(schemaBean.getSchemaType())) {
                    // Two rows per bool data point, labelled as name followed by the on text and
                    // by the off text.
                    for (Boolean value : new Boolean[]{true, false}) {
                        String text = SceneUtil.dpValueText(this, schemaBean, value);
                        conditions.add(manager.createCondition(deviceBean, schemaBean.getId(), schemaBean.getName(), "==", value, text));
                        names.add(schemaBean.getName() + ": " + text);
                        valueDps.add(null);
                    }
                } else if ("enum".equals(schemaBean.getSchemaType())) {
                    // The range comes from the schema's JSON property and a missing range adds no
                    // rows; each entry is used both as the compared value and as its text.
                    JSONArray range = SceneUtil.parseProperty(schemaBean).getJSONArray("range");
                    for (int i = 0; range != null && i < range.size(); i++) {
                        String value = range.getString(i);
                        conditions.add(manager.createCondition(deviceBean, schemaBean.getId(), schemaBean.getName(), "==", value, value));
                        names.add(schemaBean.getName() + ": " + value);
                        valueDps.add(null);
                    }
                } else if ("value".equals(schemaBean.getSchemaType())) {
                    // A null condition keeps the three lists aligned, and the id in valueDps marks
                    // this row for forwarding.
                    conditions.add(null);
                    names.add(schemaBean.getName());
                    valueDps.add(schemaBean.getId());
                }
            }
        }
        ListView listView = findViewById(R.id.lv_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only device rows carry a value data point id, so deviceBean is not null on this
                // branch.
                if (!TextUtils.isEmpty(valueDps.get(position))) {
                    Intent intent = new Intent(ConditionOperateListActivity.this, ConditionValueOperatorActivity.class);
                    intent.putExtra("devId", deviceBean.getDevId());
                    intent.putExtra(ConditionValueOperatorActivity.EXTRA_DP_ID, valueDps.get(position));
                    intent.putExtra("extra_condition_temp_id", index);
                    ActivityUtils.startActivity(ConditionOperateListActivity.this, intent, 0, true);
                } else {
                    SceneConditionManager.getInstance().sceneConditionCreate(index, conditions.get(position));
                    // With index -1 and 2 existing conditions a third is appended, while index 0
                    // replaces the first; only this page closes.
                    finish();
                }
            }
        });
    }
}
