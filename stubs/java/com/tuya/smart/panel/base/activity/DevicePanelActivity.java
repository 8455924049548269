// Stand-in for the smart-home framework's device panel (route "panel"; extras devId, or groupId and
// isAdmin): lists the data points of the device, or of the group through its first device's
// schema; a tap changes a writable one (a switch flips, a choice or a value is picked) through the
// SDK.
package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DevicePanelActivity extends Activity {
    private String mDevId;
    private long mGroupId;
    private LinearLayout mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevId = getIntent().getStringExtra("devId");
        String groupId = getIntent().getStringExtra("groupId");
        mGroupId = groupId == null ? 0 : Long.parseLong(groupId);
        mList = new LinearLayout(this);
        mList.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mList.setPadding(padding, padding, padding, padding);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(mList);
        setContentView(scroll);
        show();
    }

    /** Lists the data points as the cloud holds them now. */
    private void show() {
        String name;
        Map<String, SchemaBean> schema;
        Map<String, Object> dps;
        if (mDevId != null) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
            if (device == null) {
                finish();
                return;
            }
            name = device.getName();
            schema = device.getSchemaMap();
            dps = device.getDps();
        } else {
            GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
            if (group == null) {
                finish();
                return;
            }
            List<DeviceBean> devices = group.getDeviceBeans();
            name = group.getName();
            schema = devices == null || devices.isEmpty() ? null : devices.get(0).getSchemaMap();
            dps = group.getDps();
        }
        mList.removeAllViews();
        TextView title = new TextView(this);
        title.setTextSize(22);
        title.setText(name);
        mList.addView(title);
        if (schema != null) {
            for (SchemaBean dp : schema.values()) {
                addRow(dp, dps == null ? null : dps.get(dp.getId()));
            }
        }
    }

    private void addRow(final SchemaBean dp, final Object value) {
        final JSONObject property = dp.getProperty() == null ? new JSONObject() : JSON.parseObject(dp.getProperty());
        TextView row = new TextView(this);
        row.setTextSize(17);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        String text = value == null ? "-" : value instanceof Boolean ? ((Boolean) value ? "开" : "关") : String.valueOf(value);
        row.setText(dp.getName() + "  " + text + (property.getString("unit") == null ? "" : property.getString("unit")));
        mList.addView(row);
        if ("ro".equals(dp.getMode())) {
            return;
        }
        final List<Object> choices = new ArrayList<>();
        if ("bool".equals(dp.getSchemaType())) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    publish(dp.getId(), !Boolean.TRUE.equals(value));
                }
            });
            return;
        } else if ("enum".equals(dp.getSchemaType())) {
            JSONArray range = property.getJSONArray("range");
            if (range != null) {
                choices.addAll(range);
            }
        } else if ("value".equals(dp.getSchemaType())) {
            int step = Math.max(1, property.getIntValue("step"));
            for (int v = property.getIntValue("min"); v <= property.getIntValue("max"); v += step) {
                choices.add(v);
            }
        }
        if (choices.isEmpty()) {
            return;
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] names = new String[choices.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = String.valueOf(choices.get(i));
                }
                new AlertDialog.Builder(DevicePanelActivity.this)
                        .setTitle(dp.getName())
                        .setSingleChoiceItems(names, choices.indexOf(value), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                publish(dp.getId(), choices.get(which));
                            }
                        })
                        .show();
            }
        });
    }

    private void publish(String dpId, Object value) {
        String dps = new JSONObject(Collections.<String, Object>singletonMap(dpId, value)).toJSONString();
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onSuccess() {
                show();
            }

            @Override
            public void onError(String code, String error) {
                Toast.makeText(DevicePanelActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        };
        if (mDevId != null) {
            TuyaHomeSdk.newDeviceInstance(mDevId).publishDps(dps, callback);
        } else {
            TuyaHomeSdk.newGroupInstance(mGroupId).publishDps(dps, callback);
        }
    }
}
