/*
 * Edits an arrive-or-leave location condition for the current home. onCreate shows the home's
 * place name and preselects leave only when the edited condition's first expression contains
 * "exit". The save button builds a one-item expression [$action, ==, enter or exit], plus extra
 * info holding the home's latitude and longitude as centre and a fixed radius. The home bean is
 * read once in onCreate and captured by the click handler.
 */
package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.manager.SceneConditionManager;
import com.tuya.smart.scene.base.utils.SceneUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A location condition (entity type 10): arriving at or leaving the family's place, within 100 m.
 * "extra_operate_data" is the condition edited, "extra_condition_temp_id" the one replaced.
 */
public class GeofenceSelectActivity extends AppCompatActivity {
    /**
     * Geofence radius in metres, stored in the extra info.
     */
    private static final int RADIUS = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_geofence);
        setTitle(R.string.scene_geofence);
        final HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtil.getHomeId()).getHomeBean();
        TextView tvAddress = findViewById(R.id.tv_address);
        // With no home found, the address line is left empty.
        tvAddress.setText(homeBean == null ? "" : homeBean.getGeoName());
        final RadioGroup rgGeofence = findViewById(R.id.rg_geofence);
        String data = getIntent().getStringExtra("extra_operate_data");
        final SceneCondition edited = TextUtils.isEmpty(data) ? null : JSONObject.parseObject(data, SceneCondition.class);
        // Matches on the text form of the first expression element, so a list like [$action, ==,
        // exit] turns into a string containing exit; anything else, including no edited condition,
        // means arrive.
        boolean leave = edited != null && edited.getExpr() != null && !edited.getExpr().isEmpty()
                && String.valueOf(edited.getExpr().get(0)).contains("exit");
        rgGeofence.check(leave ? R.id.rb_leave : R.id.rb_arrive);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a home there is no centre to store, so the page closes and nothing is
                // saved.
                if (homeBean == null) {
                    finish();
                    return;
                }
                boolean arrive = rgGeofence.getCheckedRadioButtonId() == R.id.rb_arrive;
                List<Object> item = new ArrayList<>();
                item.add("$action");
                item.add("==");
                item.add(arrive ? "enter" : "exit");
                List<Object> expr = new ArrayList<>();
                expr.add(item);
                Map<String, Object> center = new HashMap<>();
                center.put("latitude", homeBean.getLat());
                center.put("longitude", homeBean.getLon());
                ConditionExtraInfoBean extraInfo = new ConditionExtraInfoBean();
                extraInfo.setCenter(center);
                extraInfo.setRadius(RADIUS);
                extraInfo.setGeotitle(homeBean.getGeoName());
                SceneCondition condition = new SceneCondition();
                condition.setEntityType(10);
                // Editing keeps the condition's entity id; a new condition gets a random UUID.
                condition.setEntityId(edited != null ? edited.getEntityId() : UUID.randomUUID().toString());
                condition.setEntityName(getString(R.string.scene_geofence));
                condition.setExpr(expr);
                condition.setExtraInfo(extraInfo);
                // The display text is the arrive or leave description followed by the home's place
                // name.
                condition.setExprDisplay(getString(arrive ? R.string.ty_geofence_arrive_desc : R.string.ty_geofence_leave_desc) + " " + homeBean.getGeoName());
                SceneConditionManager.getInstance().sceneConditionCreate(getIntent().getIntExtra("extra_condition_temp_id", -1), condition);
                finish();
            }
        });
    }
}
