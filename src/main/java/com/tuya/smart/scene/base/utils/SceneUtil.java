/*
 * Static helpers the scene pages share: the current family id, spotting data-point tasks and
 * geofence conditions, and turning device schemas and values into display text. Schema properties
 * are JSON text parsed with fastjson, and parseProperty turns a missing or unparsable one into an
 * empty object so callers can read keys without null checks. Display strings come from the app's
 * resources through MicroContext.
 */
package com.tuya.smart.scene.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.bean.SchemaExt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneUtil {

    /**
     * @return the current family's id, 0 when there is none
     */
    public static long getHomeId() {
        // Gives 0 when the family service is not registered, so scene requests built from it then
        // use home id 0.
        AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return familyService == null ? 0 : familyService.getCurrentHomeId();
    }

    /**
     * A data-point task, which a Zigbee gateway can run by itself.
     */
    public static boolean isLocalSceneTask(SceneTask task) {
        // Any other executor, or a null task, gives false.
        return task != null && TextUtils.equals("dpIssue", task.getActionExecutor());
    }

    /**
     * The display extension of each data point, read from its schema property ("inputType"; a
     * value in "%" is a percentage).
     */
    public static Map<String, SchemaExt> getSchemaMap(DeviceBean deviceBean) {
        Map<String, SchemaExt> map = new HashMap<>();
        if (deviceBean == null || deviceBean.getSchemaMap() == null) {
            return map;
        }
        // Every schema gets an entry, with a null input type when its property has neither
        // inputType nor a "%" unit.
        for (SchemaBean schemaBean : deviceBean.getSchemaMap().values()) {
            SchemaExt schemaExt = new SchemaExt();
            schemaExt.setId(schemaBean.getId());
            JSONObject property = parseProperty(schemaBean);
            String inputType = property.getString("inputType");
            // An explicit inputType wins and only without one does a "%" unit mean percent:
            // {"unit":"%"} gives percent, {"inputType":"hour","unit":"%"} gives hour.
            if (TextUtils.isEmpty(inputType) && "%".equals(property.getString("unit"))) {
                inputType = "percent";
            }
            schemaExt.setInputType(inputType);
            map.put(schemaBean.getId(), schemaExt);
        }
        return map;
    }

    public static JSONObject parseProperty(SchemaBean schemaBean) {
        JSONObject property = null;
        try {
            property = JSON.parseObject(schemaBean.getProperty());
        } catch (Exception e) {
            // no property
        }
        // A null from parsing and a parse exception both yield an empty object rather than null.
        return property == null ? new JSONObject() : property;
    }

    /**
     * A value in seconds shown in hours.
     */
    public static boolean isSecndsToHour(Map<String, SchemaExt> schemaExtMap, String dpId) {
        return PercentUtils.isInputType(schemaExtMap, dpId, "hour");
    }

    /**
     * "1111111" (Sunday first) -> every day, "0111110" -> workdays, "1000001" -> weekend,
     * "0000000" -> once, else the days' names.
     */
    public static String loopsToShowRepeat(String loops) {
        Context context = MicroContext.getApplication();
        if (TextUtils.equals(loops, "1111111")) {
            return context.getString(R.string.scene_everyday);
        } else if (TextUtils.equals(loops, "0111110")) {
            return context.getString(R.string.scene_workday);
        } else if (TextUtils.equals(loops, "1000001")) {
            return context.getString(R.string.scene_weekend);
        } else if (TextUtils.equals(loops, "0000000")) {
            return context.getString(R.string.scene_only_once);
        }
        // Otherwise each '1' at position i adds days[i], joined by spaces: "0100010" gives the
        // second and sixth entries of the array; characters past the array's length are ignored.
        String[] days = context.getResources().getStringArray(R.array.scene_week_days);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < loops.length() && i < days.length; i++) {
            if (loops.charAt(i) == '1') {
                builder.append(builder.length() == 0 ? "" : " ").append(days[i]);
            }
        }
        return builder.toString();
    }

    /**
     * A data point's value as the pages show it: on/off, or the value with its unit.
     */
    public static String dpValueText(Context context, SchemaBean schemaBean, Object value) {
        if (value instanceof Boolean) {
            // Booleans become the on and off strings; anything else is its string form followed by
            // the schema's unit, e.g. 500 with unit "lux" gives "500lux", and no schema means no
            // unit.
            return context.getString((Boolean) value ? R.string.scene_dp_on : R.string.scene_dp_off);
        }
        String unit = schemaBean == null ? null : parseProperty(schemaBean).getString("unit");
        return String.valueOf(value) + (TextUtils.isEmpty(unit) ? "" : unit);
    }

    /**
     * "name: value" of each data point, e.g. "开关: 开启 亮度: 500".
     */
    public static String dpsText(Context context, DeviceBean deviceBean, Map<String, Object> dps) {
        StringBuilder builder = new StringBuilder();
        if (dps == null) {
            return "";
        }
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            // The raw data point id is used as the name when the device, its schema map, the
            // schema or the schema's name is missing.
            SchemaBean schemaBean = deviceBean == null || deviceBean.getSchemaMap() == null ? null : deviceBean.getSchemaMap().get(entry.getKey());
            String name = schemaBean == null || TextUtils.isEmpty(schemaBean.getName()) ? entry.getKey() : schemaBean.getName();
            builder.append(builder.length() == 0 ? "" : " ").append(name).append(": ").append(dpValueText(context, schemaBean, entry.getValue()));
        }
        return builder.toString();
    }

    public static boolean isContainGeoFencing(List<SceneCondition> conditions) {
        if (conditions != null) {
            for (SceneCondition condition : conditions) {
                // True at the first condition with entity type 10; false for a null or empty list.
                if (condition.getEntityType() == 10) {
                    return true;
                }
            }
        }
        return false;
    }
}
