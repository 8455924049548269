/*
 * Lists task kinds from ITEMS and routes a tap by the string id of the chosen item. Run-scene and
 * enable/disable-automation open template pages with the tasks chosen already and the scene id,
 * then close this screen. Device, notice and delay open their own activity, passing on extras from
 * the intent that started this one. With "isRNZigbee" only the device item is offered.
 */
package com.tuya.smart.scene.action.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.mistbase.utils.TemplateActivityUtils;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.edit.presenter.BaseScenePresenter;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Chooses the kind of task to add: control a device, run a scene, enable or disable an
 * automation, send a notice, or wait. "manualTask" / "smartTask" are the scene tasks chosen
 * already; "isRNZigbee" with "gwId" limits the devices to one gateway's.
 */
public class ActionChooseActivity extends AppCompatActivity {
    /**
     * Order matters: rows are built from ITEMS by index, a tap maps position straight back to
     * ITEMS, and the Zigbee case keeps only index 0, so scene_device must stay first.
     */
    private static final int[] ITEMS = {R.string.scene_device, R.string.scene_run_scene, R.string.scene_enable_disable_smart,
            R.string.scene_send_notice, R.string.scene_delay};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        setTitle(R.string.scene_add_task);
        boolean rnZigbee = getIntent().getBooleanExtra("isRNZigbee", false);
        // Example: isRNZigbee true gives count 1, a single "device" row; false gives all 5 rows.
        final int count = rnZigbee ? 1 : ITEMS.length;
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = getString(ITEMS[i]);
        }
        ListView listView = findViewById(R.id.lv_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is a valid ITEMS index because names were filled from index 0 in the
                // same order.
                choose(ITEMS[position]);
            }
        });
    }

    private void choose(int item) {
        Intent source = getIntent();
        // Both scene kinds share one data map; only the source extra and the target page differ.
        if (item == R.string.scene_run_scene || item == R.string.scene_enable_disable_smart) {
            Map<String, Object> data = new HashMap<>();
            // "manualTask" feeds the run-scene page and "smartTask" the automation page; a missing
            // extra puts null under DATA_SCENES.
            data.put(BaseScenePresenter.DATA_SCENES, source.getSerializableExtra(item == R.string.scene_run_scene ? "manualTask" : "smartTask"));
            data.put("extra_scene_id", source.getStringExtra("extra_scene_id"));
            if (item == R.string.scene_run_scene) {
                TemplateActivityUtils.gotoActivity(ChooseManualActivity.class, this, "scene_choose_manual.mist", data, "family");
            } else {
                TemplateActivityUtils.gotoActivity(ChooseSmartActivity.class, this, "scene_choose_smart.mist", data, "family");
            }
            // This screen closes only on the template path; on the other path it stays below the
            // started activity.
            finish();
            return;
        }
        Intent intent = new Intent();
        if (item == R.string.scene_device) {
            intent.setClass(this, DeviceChooseActivity.class);
            intent.putExtra("type", DeviceChooseActivity.TYPE_ACTION);
            intent.putExtra("isRNZigbee", source.getBooleanExtra("isRNZigbee", false));
            intent.putExtra("gwId", source.getStringExtra("gwId"));
            intent.putExtra("taskDevDp", (Serializable) source.getSerializableExtra("taskDevDp"));
        } else if (item == R.string.scene_send_notice) {
            intent.setClass(this, PushOperatorActivity.class);
            intent.putExtra("isChoosePush", source.getBooleanExtra("isChoosePush", false));
            intent.putExtra("isChoosePhone", source.getBooleanExtra("isChoosePhone", false));
        } else {
            intent.setClass(this, DelayActivity.class);
        }
        // Each non-template target receives the scene id, whatever its kind.
        intent.putExtra("extra_scene_id", source.getStringExtra("extra_scene_id"));
        ActivityUtils.startActivity(this, intent, 0, true);
    }
}
