/*
 * Checks a data point's input type in a schema-extension map keyed by data point id, such as the
 * one SceneUtil.getSchemaMap builds.
 */
package com.tuya.smart.scene.base.utils;

import com.tuyasmart.stencil.bean.SchemaExt;

import java.util.Map;

/**
 * Whether a data point is shown as a percentage (0-100 %, or 1-100 % for "percent1").
 */
public class PercentUtils {

    public static boolean isPercent(Map<String, SchemaExt> schemaExtMap, String dpId) {
        return isInputType(schemaExtMap, dpId, "percent");
    }

    public static boolean isPercent1(Map<String, SchemaExt> schemaExtMap, String dpId) {
        return isInputType(schemaExtMap, dpId, "percent1");
    }

    /**
     * False for a null map, a null id, an id with no entry, or a different type; package-private
     * so SceneUtil reuses it for other types.
     */
    static boolean isInputType(Map<String, SchemaExt> schemaExtMap, String dpId, String inputType) {
        if (schemaExtMap == null || dpId == null) {
            return false;
        }
        SchemaExt schemaExt = schemaExtMap.get(dpId);
        return schemaExt != null && inputType.equals(schemaExt.getInputType());
    }
}
