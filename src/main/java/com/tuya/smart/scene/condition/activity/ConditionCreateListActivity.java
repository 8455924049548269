/*
 * Shows a list of condition kinds and starts the page for the chosen one. The labels and the
 * dispatch both come from one array of string resource ids, so each row's position maps straight
 * to its kind. With type "onlyWeather" the array is cut to the two weather entries.
 */
package com.tuya.smart.scene.condition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.activity.DeviceChooseActivity;
import com.tuyasmart.stencil.utils.ActivityUtils;

/**
 * Chooses the kind of condition to add: a timer, a device, or the weather ("type" "onlyWeather":
 * the weather only).
 */
public class ConditionCreateListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        setTitle(R.string.scene_add_condition);
        final boolean onlyWeather = "onlyWeather".equals(getIntent().getStringExtra("type"));
        // Dispatch compares resource ids, not positions, so the shorter weather-only array still
        // routes right: there position 0 opens the weather temperature page.
        final int[] items = onlyWeather ? new int[]{R.string.scene_weather_temp, R.string.scene_weather}
                : new int[]{R.string.timer, R.string.scene_device, R.string.scene_weather_temp, R.string.scene_weather};
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            names[i] = getString(items[i]);
        }
        ListView listView = findViewById(R.id.lv_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                if (items[position] == R.string.timer) {
                    intent = new Intent(ConditionCreateListActivity.this, ConditionTimerActivity.class);
                } else if (items[position] == R.string.scene_device) {
                    // The device choice page is told it is picking a device for a condition.
                    intent = new Intent(ConditionCreateListActivity.this, DeviceChooseActivity.class);
                    intent.putExtra("type", DeviceChooseActivity.TYPE_CONDITION);
                } else if (items[position] == R.string.scene_weather_temp) {
                    intent = new Intent(ConditionCreateListActivity.this, ConditionValueOperatorActivity.class);
                } else {
                    // Every remaining entry, the weather, opens the operate list with no devId,
                    // which makes that page offer weather states.
                    intent = new Intent(ConditionCreateListActivity.this, ConditionOperateListActivity.class);
                }
                ActivityUtils.startActivity(ConditionCreateListActivity.this, intent, 0, true);
            }
        });
    }
}
