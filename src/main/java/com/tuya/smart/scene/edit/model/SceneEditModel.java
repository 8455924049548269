/*
 * Keeps a private copy of the scene an add or edit page works on. It registers that copy as the
 * manager's scene in edit, so condition and task pages change it. It answers the presenter through
 * resultSuccess and resultError with BaseScenePresenter codes. Saving first looks up the Zigbee
 * gateways of local tasks and stops if any is offline. Otherwise it creates the scene when it has
 * no id or is recommended, and modifies it in the cloud when not.
 */
package com.tuya.smart.scene.edit.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.edit.presenter.BaseScenePresenter;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The scene that an add or edit page works on. It becomes the manager's scene in edit, so the
 * condition and task pages change it; it is saved to (or deleted from) the cloud from here.
 */
public class SceneEditModel extends BaseModel implements IBaseSceneModel {
    /**
     * This field is never reassigned; edits change its lists, and updateAction may put in a new
     * actions list.
     */
    private final SmartSceneBean mSceneBean;
    /**
     * This is the name at construction, or empty when there was none; saveScene stores whatever
     * name it is given.
     */
    private final String mSceneName;
    /**
     * Deletions and sceneHasEdit set this flag, and nothing in this class clears it.
     */
    private boolean mHasEdit;

    /**
     * @param sceneBean the scene to edit (a copy is taken), or a new SmartSceneBean
     */
    public SceneEditModel(Context context, SafeHandler handler, SmartSceneBean sceneBean) {
        super(context, handler);
        // A JSON round trip copies the bean, so edits never reach the caller's object. Both
        // presenters pass a non-null bean.
        mSceneBean = JSON.parseObject(JSON.toJSONString(sceneBean), SmartSceneBean.class);
        // Null lists are replaced with empty ones, so the getters, deletions and loops below can
        // skip null checks.
        if (mSceneBean.getActions() == null) {
            mSceneBean.setActions(new ArrayList<SceneTask>());
        }
        if (mSceneBean.getConditions() == null) {
            mSceneBean.setConditions(new ArrayList<SceneCondition>());
        }
        mSceneName = mSceneBean.getName() == null ? "" : mSceneBean.getName();
        // Registration comes last, once the lists exist, so pages that edit the manager's scene
        // change this very copy.
        SceneDataModelManager.getInstance().setCurEditSmartSceneBean(mSceneBean);
    }

    @Override
    public SmartSceneBean getSceneBean() {
        return mSceneBean;
    }

    @Override
    public String getSceneName() {
        return mSceneName;
    }

    @Override
    public boolean isRecommended() {
        return mSceneBean.isRecommended();
    }

    @Override
    public List<SceneCondition> getConditionMenuList() {
        List<SceneCondition> conditions = new ArrayList<>();
        for (SceneCondition condition : mSceneBean.getConditions()) {
            // Entity type 99 is the manual marker that sceneConditionCreate places alone, and it
            // is kept out of the condition menu.
            if (condition.getEntityType() != 99) {
                conditions.add(condition);
            }
        }
        return conditions;
    }

    @Override
    public List<SceneTask> getTaskMenuList() {
        // This returns the live actions list rather than a copy, and getAllSceneTaskList returns
        // the same list.
        return mSceneBean.getActions();
    }

    @Override
    public List<SceneTask> getAllSceneTaskList() {
        return mSceneBean.getActions();
    }

    @Override
    public List<SceneCondition> getAllFaceConditions(String devId) {
        List<SceneCondition> conditions = new ArrayList<>();
        for (SceneCondition condition : mSceneBean.getConditions()) {
            // Type 9 conditions whose entity id equals devId are the face conditions of that
            // camera.
            if (condition.getEntityType() == 9 && TextUtils.equals(condition.getEntityId(), devId)) {
                conditions.add(condition);
            }
        }
        return conditions;
    }

    @Override
    public Map<String, SmartSceneBean> getSceneMap() {
        return SceneDataModelManager.getInstance().getSceneBeanMap();
    }

    /**
     * @param index position in getConditionMenuList
     */
    @Override
    public void deleteCondition(SceneCondition condition, int index) {
        // Removal goes by equality, not by index. The index counts the menu list, which skips type
        // 99, so it may not match the full list.
        mSceneBean.getConditions().remove(condition);
        mHasEdit = true;
    }

    @Override
    public void deleteTask(SceneTask task, int index) {
        // The index is used only when it points at this very object. Otherwise the first equal
        // task is removed: for example, index 3 on a two-item list falls back to remove(task).
        if (index >= 0 && index < mSceneBean.getActions().size() && mSceneBean.getActions().get(index) == task) {
            mSceneBean.getActions().remove(index);
        } else {
            mSceneBean.getActions().remove(task);
        }
        mHasEdit = true;
    }

    /**
     * The task pages change the manager's scene in edit; it is taken over should another page
     * have replaced it.
     */
    @Override
    public void updateAction() {
        SmartSceneBean current = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        // If another page registered a different bean, its actions are copied into a new list.
        // Registering mSceneBean again afterwards makes later pages edit this copy.
        if (current != null && current != mSceneBean && current.getActions() != null) {
            mSceneBean.setActions(new ArrayList<>(current.getActions()));
        }
        SceneDataModelManager.getInstance().setCurEditSmartSceneBean(mSceneBean);
    }

    @Override
    public void setStickTop(boolean stickTop) {
        mSceneBean.setTop(stickTop);
    }

    @Override
    public void setConditionType(int type) {
        mSceneBean.setMatchType(type);
    }

    @Override
    public boolean hasEdit() {
        return mHasEdit;
    }

    @Override
    public void sceneHasEdit() {
        mHasEdit = true;
    }

    @Override
    public void saveScene(final String name, final boolean manual) {
        mSceneBean.setName(name);
        if (manual) {
            // A manual save replaces the conditions with an empty list, which drops even the type
            // 99 marker.
            mSceneBean.setConditions(new ArrayList<SceneCondition>());
        }
        // A recommended scene is added to the family as a new one.
        final boolean create = TextUtils.isEmpty(mSceneBean.getId()) || mSceneBean.isRecommended();
        // The check runs before any cloud call. It returns gateway id mapped to online state, and
        // the map is empty when there is no local Zigbee task.
        Map<String, Boolean> gateways = checkGateways(mSceneBean.getActions());
        if (!gateways.isEmpty()) {
            // The presenter gets a non-empty check result even when the save stops right after.
            resultSuccess(BaseScenePresenter.WHAT_ZIGBEE_VALIDATE, gateways);
            // One offline gateway is enough to stop the save. The error uses the create or modify
            // failure code chosen above.
            if (gateways.containsValue(false)) {
                resultError(create ? BaseScenePresenter.MSG_SCENE_CREATE_FAIL : BaseScenePresenter.MSG_SCENE_MODIFY_FAIL,
                        "GATEWAY_OFFLINE", mContext.getString(R.string.scene_gateway_offline));
                return;
            }
        }
        SceneBean sceneBean = mSceneBean.toSceneBean();
        if (create) {
            // New scenes are sent to the cloud enabled.
            sceneBean.setEnabled(true);
            TuyaHomeSdk.getSceneManagerInstance().createScene(SceneUtil.getHomeId(), sceneBean, new ITuyaResultCallback<SceneBean>() {
                @Override
                public void onSuccess(SceneBean result) {
                    resultSuccess(BaseScenePresenter.MSG_SCENE_CREATE_SUCC, result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(BaseScenePresenter.MSG_SCENE_CREATE_FAIL, errorCode, errorMessage);
                }
            });
        } else {
            TuyaHomeSdk.newSceneInstance(mSceneBean.getId()).modifyScene(sceneBean, new ITuyaResultCallback<SceneBean>() {
                @Override
                public void onSuccess(SceneBean result) {
                    // Unlike create, which reports the SceneBean the cloud returned, modify
                    // reports mSceneBean and leaves result unused.
                    resultSuccess(BaseScenePresenter.MSG_SCENE_MODIFY_SUCC, mSceneBean);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(BaseScenePresenter.MSG_SCENE_MODIFY_FAIL, errorCode, errorMessage);
                }
            });
        }
    }

    @Override
    public void deleteScene() {
        TuyaHomeSdk.newSceneInstance(mSceneBean.getId()).deleteScene(new IResultCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(BaseScenePresenter.MSG_SCENE_DELETE_SUCC, mSceneBean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(BaseScenePresenter.MSG_SCENE_DELETE_FAIL, errorCode, errorMsg);
            }
        });
    }

    /**
     * Recommended scenes carry the cloud's numeric recommendation id.
     */
    @Override
    public void deleteRecommendScene() {
        // Long.parseLong throws NumberFormatException for a non-numeric id, before any request is
        // made.
        TuyaHomeSdk.getSceneManagerInstance().recommendSceneRemove(SceneUtil.getHomeId(), Long.parseLong(mSceneBean.getId()), null, new IResultCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(BaseScenePresenter.MSG_SCENE_DELETE_SUCC, mSceneBean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(BaseScenePresenter.MSG_SCENE_DELETE_FAIL, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void zigbeeAllDelete(List<SceneTask> tasks) {
        // Unlike saveScene, this always sends the map, even when empty, and deletes nothing
        // itself.
        resultSuccess(BaseScenePresenter.WHAT_ZIGBEE_VALIDATE_DELETE, checkGateways(tasks));
    }

    /**
     * The gateway (mesh id) of each local task on a Zigbee sub-device, and whether it is online.
     */
    private static Map<String, Boolean> checkGateways(List<SceneTask> tasks) {
        // The LinkedHashMap keeps gateways in task order. Tasks under one gateway share a single
        // entry, and each put writes that gateway's same state.
        Map<String, Boolean> gateways = new LinkedHashMap<>();
        if (tasks == null) {
            return gateways;
        }
        for (SceneTask task : tasks) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
            // Only local tasks on Zigbee sub-devices with a mesh id count; unknown devices and
            // cloud tasks are skipped.
            if (deviceBean != null && deviceBean.isZigBeeSubDev() && SceneUtil.isLocalSceneTask(task)
                    && !TextUtils.isEmpty(deviceBean.getMeshId())) {
                DeviceBean gateway = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getMeshId());
                // A gateway missing from the device cache counts as offline.
                gateways.put(deviceBean.getMeshId(), gateway != null && gateway.isCloudOnline());
            }
        }
        return gateways;
    }

    @Override
    public void onDestroy() {
    }
}
