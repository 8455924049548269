package com.tuya.smart.scene.base.manager;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.model.SceneConditionRefreshModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds or replaces the conditions of the scene in edit.
 */
public class SceneConditionManager {
    private static final SceneConditionManager INSTANCE = new SceneConditionManager();

    public static SceneConditionManager getInstance() {
        return INSTANCE;
    }

    /**
     * A condition on a data point (or, without a device, on the weather: entity type 3), e.g.
     * expr [["$dp1","==",true]] shown as "开关: 开启".
     */
    public SceneCondition createCondition(DeviceBean deviceBean, String dpId, String dpName, String operator, Object value, String valueText) {
        SceneCondition condition = new SceneCondition();
        condition.setEntityType(deviceBean == null ? 3 : 1);
        condition.setEntityId(deviceBean == null ? "weather" : deviceBean.getDevId());
        condition.setEntityName(deviceBean == null ? dpName : deviceBean.getName());
        condition.setEntitySubIds(dpId);
        condition.setIconUrl(deviceBean == null ? null : deviceBean.getIconUrl());
        List<Object> item = new ArrayList<>();
        item.add("$" + (deviceBean == null ? dpId : "dp" + dpId));
        item.add(operator);
        item.add(value);
        List<Object> expr = new ArrayList<>();
        expr.add(item);
        condition.setExpr(expr);
        condition.setExprDisplay(dpName + ": " + ("==".equals(operator) ? "" : operator) + valueText);
        return condition;
    }

    /**
     * @param index the condition to replace, or null (or out of range) to add one; the manual
     *              marker (entity type 99) replaces every other condition
     */
    public void sceneConditionCreate(Integer index, SceneCondition condition) {
        SmartSceneBean bean = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        if (bean == null || condition == null) {
            return;
        }
        if (bean.getConditions() == null || condition.getEntityType() == 99) {
            bean.setConditions(new ArrayList<SceneCondition>());
        } else if (bean.isManual()) {
            bean.getConditions().clear();
        }
        if (index != null && index >= 0 && index < bean.getConditions().size()) {
            bean.getConditions().set(index, condition);
        } else {
            bean.getConditions().add(condition);
        }
        TuyaSdk.getEventBus().post(new SceneConditionRefreshModel());
    }
}
