/*
 * Model behind a scene list screen: it loads the current family's scenes through
 * SceneDataModelManager, runs and deletes scenes, and switches scenes on or off. Most results go
 * back as integer codes through BaseModel's resultSuccess/resultError or straight to mHandler, and
 * the lists themselves stay in SceneDataModelManager. requestSceneList starts the main flow: it
 * finds the family service, whose callback mGetter then loads the custom and sometimes the
 * recommended scene lists. Enable and disable requests update the manager's cached scene beans on
 * success, and updateSmartEnable and enableSceneWithTime also add or remove geofences for the
 * scene's conditions. onDestroy cancels the pending family request and tears down the scene and
 * Zigbee managers.
 */
package com.tuya.smart.scene.main.model;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.map.AbsGeoFenceService;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.callback.OnTuyaGeoFenceStatusListener;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.base.utils.SceneZigbeeManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneListModel extends BaseModel implements ISceneListModel {
    private static final String TAG = "SceneListModel";

    /**
     * Scenes keyed by scene id, read by updateSceneList; getSceneMap returns this same map object,
     * so entries a caller puts into it are the ones updateSceneList can act on.
     */
    private Map<String, SmartSceneBean> mSceneMap = new HashMap();
    /**
     * Source list for getSceneMenuList and deleteCache; menu entries come out in this list's
     * order.
     */
    private ArrayList<SmartSceneBean> mSceneData;
    /**
     * Starts empty and is replaced by reference with the list from a successful requestDefaultBgs,
     * so getDefaultBgs returns an empty list until that succeeds.
     */
    private ArrayList<String> mDefaultBgs = new ArrayList();
    /**
     * Set only by requestSceneList; it stays null if that was never called or no implementation is
     * registered, and then onDestroy has nothing to cancel.
     */
    private AbsFamilyService mServiceByInterface;
    private boolean hasTop = false;

    public SceneListModel(Context context, SafeHandler handler) {
        super(context, handler);
        mSceneData = new ArrayList();
    }

    @Override
    public void onDestroy() {
        // Both checks are needed: mGetter is created with the object, but the service is only
        // known after requestSceneList. The scene manager and Zigbee manager are torn down either
        // way.
        if (mGetter != null && mServiceByInterface != null) {
            mServiceByInterface.cancelRequestCurrentFamilyInfo(mGetter);
        }
        TuyaHomeSdk.getSceneManagerInstance().onDestroy();
        SceneZigbeeManager.onDestroy();
    }

    /**
     * 获取默认背景列表
     */
    @Override
    public void requestDefaultBgs() {
        // On success the list is kept for getDefaultBgs and also posted under code 20005; errors
        // are dropped, so any earlier list stays in place and nothing is posted.
        SceneDataModelManager.getInstance().getSceneAppearances(new SceneCacheDataManager.SceneAppearanceListener() {
            @Override
            public void onSuc(ArrayList<String> result) {
                mDefaultBgs = result;
                resultSuccess(20005, result);
            }

            @Override
            public void onError(String errorCode, String error) {
            }
        });
    }

    @Override
    public ArrayList<String> getDefaultBgs() {
        return mDefaultBgs;
    }

    @Override
    public void requestSceneList() {
        // The service is looked up again on every call; if none is registered, no request is made
        // and no result code is ever posted.
        mServiceByInterface = (AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        if (mServiceByInterface != null) {
            mServiceByInterface.requestCurrentFamilyInfo(mGetter);
        }
    }

    /**
     * Kept in a field so onDestroy can cancel this same listener instance. When the home bean is
     * not yet available locally, the home detail is fetched first: success loads both the custom
     * and the recommended lists, failure loads only the custom list. When the bean is already
     * available, only the custom list is loaded here.
     */
    private OnCurrentFamilyGetter mGetter = new OnCurrentFamilyGetter() {
        @Override
        public void onCurrentFamilyInfoGet(long homeId, final String name) {
            HomeBean homeBean = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
            if (homeBean == null) {
                TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        getSceneList();
                        getRecommadSceneList();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        getSceneList();
                    }
                });
            } else {
                getSceneList();
            }
        }
    };

    /**
     * The lists passed to onSuc are not stored here; success posts only code 1235 with a
     * placeholder object. Failure posts 1234 with the error code and message.
     */
    private void getSceneList() {
        SceneDataModelManager.getInstance().getSceneList(new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuc(List<SmartSceneBean> sceneData, List<SmartSceneBean> recomendData) {
                resultSuccess(1235, new Object());
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(1234, errorCode, error);
            }
        });
    }

    @Override
    public void getRecommadSceneList() {
        // Same pattern as getSceneList with its own codes: 12351 on success with a placeholder,
        // 12341 with the error code and message on failure.
        SceneDataModelManager.getInstance().getRecommedSceneList(new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuc(List<SmartSceneBean> sceneData, List<SmartSceneBean> recomendData) {
                resultSuccess(12351, new Object());
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(12341, errorCode, error);
            }
        });
    }


    @Override
    public List<SceneMenuBean> getSceneMenuList() {
        // One menu entry per scene in mSceneData. Location mode is fixed at 1, and the icon and
        // warning subtitle are filled in by the two helpers below.
        List<SceneMenuBean> menus = new ArrayList<>();
        for (SmartSceneBean sceneBean : mSceneData) {
            SceneMenuBean menuBean = new SceneMenuBean();
            menuBean.setName(sceneBean.getName());
            menuBean.setLocationMode(1);
            menuBean.setCode(sceneBean.getCode());
            menuBean.setId(sceneBean.getId());
            setResId(menuBean, sceneBean);
            setSceneSubTitle(menuBean, sceneBean);
            menus.add(menuBean);
        }
        return menus;
    }

    @Override
    public Map<String, SmartSceneBean> getSceneMap() {
        return mSceneMap;
    }

    @Override
    public List<SceneMenuBean> getErrorSceneList() {
        return null;
    }

    /**
     * Sets exactly one of the two icon fields: scenes with an empty or null code get the local
     * custom drawable, and the others carry their cover icon through.
     */
    private void setResId(SceneMenuBean menuBean, SmartSceneBean sceneBean) {
        if(TextUtils.isEmpty(sceneBean.getCode())) {
            menuBean.setSceneResId(R.drawable.scene_custom);
        } else {
            menuBean.setCoverIcon(sceneBean.getCoverIcon());
        }
    }

    /**
     * Actions count toward both flags, while conditions can only raise hasOffline and never clear
     * noDevice. Entity ids that resolve to no DeviceBean are skipped. Example: a scene whose only
     * device is an offline condition device, with actions on no known device, ends with noDevice
     * true and gets the "device null" subtitle rather than the offline one.
     */
    private void setSceneSubTitle(SceneMenuBean menuBean, SmartSceneBean sceneBean) {
        boolean hasOffline = false;
        boolean noDevice = true;
        List<SceneTask> actions = sceneBean.getActions();
        if (actions != null) {
            for (SceneTask task : actions) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                if (deviceBean != null) {
                    if (!deviceBean.getIsOnline()) {
                        hasOffline = true;
                    }
                    noDevice = false;
                }
            }
        }
        List<SceneCondition> conditions = sceneBean.getConditions();
        if (conditions != null) {
            for (SceneCondition condition : conditions) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(condition.getEntityId());
                if (deviceBean != null && !deviceBean.getIsOnline()) {
                    hasOffline = true;
                }
            }
        }
        // Scenes with an empty id get no subtitle. noDevice is checked before hasOffline, so it
        // wins when both hold, and both cases use the same warning color. If neither holds, the
        // subtitle and color are left unset.
        if (!TextUtils.isEmpty(sceneBean.getId())) {
            if (noDevice) {
                menuBean.setSubTitle(mContext.getString(R.string.ty_smart_scene_device_null));
                menuBean.setDescribeColor(Color.parseColor("#FF4A37"));
            } else if (hasOffline) {
                menuBean.setSubTitle(mContext.getString(R.string.ty_smart_scene_device_error));
                menuBean.setDescribeColor(Color.parseColor("#FF4A37"));
            }
        }
    }

    @Override
    public SmartSceneBean getSceneInfo(SceneMenuBean bean) {
        // Looks the scene up by id in SceneDataModelManager's cache, not in mSceneMap or
        // mSceneData.
        return SceneDataModelManager.getInstance().getSmartSceneBeanBySceneId(bean.getId());
    }

    /**
     * Returns -1 without actions, 0 if some action can run, 1 if devices are offline,
     * 2 if devices are missing, 3 otherwise.
     */
    public static int  analisysSceneCanExecute(SmartSceneBean tapSceneBean) {
        // Only a null bean or a null action list gives -1. An empty action list runs the loop zero
        // times, leaves all flags false and falls through to 3.
        if (tapSceneBean == null || tapSceneBean.getActions() == null) {
            return -1;
        }

        boolean canExecute = false;
        boolean hasOffline = false;
        boolean hasMissing = false;

        for (SceneTask action : tapSceneBean.getActions()) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(action.getEntityId());
            String executorProperty = action.getActionExecutor();
            // Actions with the executors ruleEnable, ruleDisable or deviceGroupDpIssue skip the
            // device checks and always count as runnable. Example: actions [ruleEnable, action on
            // an offline device] set canExecute, so the result is 0.
            if (!TextUtils.equals(executorProperty, "ruleEnable") && !TextUtils.equals(executorProperty, "ruleDisable") && !TextUtils.equals(executorProperty, "deviceGroupDpIssue")) {
                if (deviceBean == null) {
                    hasMissing = true;
                    continue;
                }
                if (!deviceBean.getIsOnline()) {
                    hasOffline = true;
                    continue;
                }
            }
            canExecute = true;
        }

        if (canExecute) {
            return 0;
        }
        // Precedence: any runnable action wins, and offline beats missing unless both occur.
        // Example: one action on a missing device and one on an offline device gives hasOffline
        // and hasMissing, so 3; the missing device alone gives 2.
        if (hasOffline) {
            if (hasMissing) {
                return 3;
            }
            return 1;
        }
        return hasMissing ? 2 : 3;

    }

    @Override
    public int canSceneExecute(SceneMenuBean bean) {
        // If the cache lookup returns null, the analysis returns -1.
        return analisysSceneCanExecute(getSceneInfo(bean));
    }

    @Override
    public void execute(final SceneMenuBean bean) {
        // Success is silent, since no code is posted; only a failure posts 1236 with the error
        // code and message.
        TuyaHomeSdk.newSceneInstance(bean.getId()).executeScene(new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(1236, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void executeRecommend(final SceneMenuBean bean) {
        // The menu id must parse as a decimal long: otherwise Long.parseLong throws
        // NumberFormatException before any request is sent. Failures share code 1236 with execute.
        TuyaHomeSdk.getSceneManagerInstance().recommendSceneTrigger(SceneUtil.getHomeId(), Long.parseLong(bean.getId()), null, new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(1236, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void executeLocalZigbee(List<SceneTask> actions) {
        // The Zigbee manager is re-initialised with two fresh empty lists before every local run.
        // The outcome is only logged, so callers get no result code either way.
        SceneZigbeeManager.init(new ArrayList<>(), new ArrayList<>());
        SceneZigbeeManager.getTuyaZigBeeLocalScene().executeLocalScene(actions, new IResultCallback() {
            @Override
            public void onSuccess() {
                L.i("HHHHHH_Zigbee", "exe local net zigbee suc");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.i("HHHHHH_Zigbee", "exe local net zigbee error" + errorCode + ":" + errorMsg);
            }
        });
    }

    @Override
    public void executeLocalZigbeeNew(String devId, String actions) {
        // Same as executeLocalZigbee, but it passes a device id and the actions as a string to the
        // newer local-scene call; the outcome is only logged.
        SceneZigbeeManager.init(new ArrayList<>(), new ArrayList<>());
        SceneZigbeeManager.getTuyaZigBeeLocalScene().executeNewLocalScene(devId,actions, new IResultCallback() {
            @Override
            public void onSuccess() {
                L.i("HHHHHH_Zigbee_NEW", "exe local net zigbee suc");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.i("HHHHHH_Zigbee_NEW", "exe local net zigbee error:" + errorCode + ":" + errorMsg);
            }
        });
    }

    @Override
    public void executeSceneOnline(String devId, String actions) {
        // Same setup as executeLocalZigbeeNew, but it calls the online execution path; again the
        // result is only logged and nothing is posted.
        SceneZigbeeManager.init(new ArrayList<>(), new ArrayList<>());
        SceneZigbeeManager.getTuyaZigBeeLocalScene().executeSceneOnline(devId,actions, new IResultCallback() {
            @Override
            public void onSuccess() {
                L.i("HHHHHH_Zigbee_NEW", "exe local net zigbee suc");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.i("HHHHHH_Zigbee_NEW", "exe local net zigbee error:" + errorCode + ":" + errorMsg);
            }
        });
    }

    @Override
    public void deleteCache(String scendId) {
        // Removes only the first scene with a matching id. Returning right after the removal is
        // required, because letting the for-each go on over the changed ArrayList would throw
        // ConcurrentModificationException.
        for (SmartSceneBean bean : mSceneData) {
            if (TextUtils.equals(bean.getId(), scendId)) {
                mSceneData.remove(bean);
                return;
            }
        }
    }

    @Override
    public void delete(final SceneMenuBean bean) {
        // The id is captured up front for the callback. Results go straight to mHandler rather
        // than through resultSuccess: 1238 with the error on failure, and on success the local
        // copy is removed first and then 1239 is sent with the menu bean that was passed in.
        final String delId = bean.getId();
        L.d(TAG, delId);
        TuyaHomeSdk.newSceneInstance(delId).deleteScene(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                mHandler.sendMessage(MessageUtil.getCallFailMessage(1238, errorCode, errorMsg));
            }

            @Override
            public void onSuccess() {
                deleteCache(delId);
                mHandler.sendMessage(MessageUtil.getMessage(1239, bean));
            }
        });
        TuyaHomeSdk.newSceneInstance(delId).onDestroy();
    }

    @Override
    public void enableSceneWithTime(final SmartSceneBean smartSceneBean, int time) {
        SceneBean sceneBean = new SceneBean();
        sceneBean.setActions(smartSceneBean.getActions());
        sceneBean.setBackground(smartSceneBean.getBackground());
        sceneBean.setCode(smartSceneBean.getCode());
        sceneBean.setConditions(smartSceneBean.getConditions());
        sceneBean.setEnabled(smartSceneBean.isEnabled());
        sceneBean.setStickyOnTop(smartSceneBean.isTop());
        sceneBean.setId(smartSceneBean.getId());
        sceneBean.setName(smartSceneBean.getName());
        L.d("---------time:", "enablescenewhithtime: " + System.currentTimeMillis());

        // Only the scene id and time are sent. A failure is posted as a raw message whose what is
        // 5 and whose obj is the error text.
        TuyaHomeSdk.newSceneInstance(smartSceneBean.getId()).enableSceneWithTime(smartSceneBean.getId(), time, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                Message message = mHandler.obtainMessage();
                message.what = 5;
                message.obj = errorMessage;
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess() {
                L.d("---------time:", "enablescenewhithtime-success: " + System.currentTimeMillis());

                // Marks the first cached bean with this id as enabled, then adds a geofence for
                // each condition. The conditions are read from the caller's bean, not from the
                // cache.
                for (int i = 0; i < SceneDataModelManager.getInstance().getSmartSceneBeans().size(); i++) {
                    SmartSceneBean item = SceneDataModelManager.getInstance().getSmartSceneBeans().get(i);
                    if (TextUtils.equals(item.getId(), smartSceneBean.getId())) {
                        item.setEnabled(true);
                        break;
                    }
                }

                List<SceneCondition> conditions = smartSceneBean.conditions;

                if (conditions != null && !conditions.isEmpty()) {
                    for (SceneCondition condition : conditions) {
                        addGeoFence(condition);
                    }
                }


                // The bean found by id is marked enabled again, and then 20002 is posted with an
                // empty string. This is the only enable path here that posts a success code.
                SceneDataModelManager.getInstance().getSmartSceneBeanBySceneId(smartSceneBean.getId()).setEnabled(true);
                L.i("SCENELISTMODEL", "scene");
                resultSuccess(20002, "");

            }
        });
    }

    @Override
    public void requestRecomMore() {
        // Posts 7 with an empty string on success; failures post nothing.
        TuyaHomeSdk.getSceneManagerInstance().requestRecomMore(SceneUtil.getHomeId(), new IResultCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(7, "");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void requestFamilys() {
        // Posts the count of homes left after filtering, under code 2008; a null list posts 0.
        // Example: four homes, one with status 3, posts 3. Errors post nothing.
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                List<HomeBean> removes = new ArrayList<>();
                if (homeBeans != null) {
                    for (HomeBean homeBean : homeBeans) {
                        // Homes with status 1 or 3 are collected first and removed after the loop,
                        // so the list is never changed while it is being iterated.
                        if (homeBean.getHomeStatus() == 1 || homeBean.getHomeStatus() == 3) {
                            removes.add(homeBean);
                        }
                    }
                    if (!removes.isEmpty()) {
                        homeBeans.removeAll(removes);
                    }
                }
                resultSuccess(2008, (homeBeans == null ? 0 : homeBeans.size()));
            }

            @Override
            public void onError(String errorCode, String error) {
            }
        });
    }

    @Override
    public void updateSmartEnable(final SmartSceneBean smartSceneBean) {
        SceneBean sceneBean = new SceneBean();
        sceneBean.setActions(smartSceneBean.getActions());
        sceneBean.setBackground(smartSceneBean.getBackground());
        sceneBean.setCode(smartSceneBean.getCode());
        sceneBean.setConditions(smartSceneBean.getConditions());
        sceneBean.setEnabled(smartSceneBean.isEnabled());
        sceneBean.setStickyOnTop(smartSceneBean.isTop());
        sceneBean.setId(smartSceneBean.getId());
        sceneBean.setName(smartSceneBean.getName());
        // The bean's current enabled flag picks the direction: true calls enableScene and adds
        // geofences, and false calls disableScene and removes them. Success posts no code. Both
        // error paths post 20003 with a map holding the message under "error", and they go through
        // resultSuccess, not resultError.
        if (sceneBean.isEnabled()) {
            TuyaHomeSdk.newSceneInstance(sceneBean.getId()).enableScene(sceneBean.getId(), new IResultCallback() {
                @Override
                public void onSuccess() {

                    for (int i = 0; i < SceneDataModelManager.getInstance().getSmartSceneBeans().size(); i++) {
                        SmartSceneBean item = SceneDataModelManager.getInstance().getSmartSceneBeans().get(i);
                        if (TextUtils.equals(item.getId(), smartSceneBean.getId())) {
                            item.setEnabled(true);
                            break;
                        }
                    }

                    List<SceneCondition> conditions = smartSceneBean.conditions;

                    if (conditions != null && !conditions.isEmpty()) {
                        for (SceneCondition condition : conditions) {
                            addGeoFence(condition);
                        }
                    }

                    SceneDataModelManager.getInstance().getSmartSceneBeanBySceneId(smartSceneBean.getId()).setEnabled(true);
                    L.i("SCENELISTMODEL", "scene");
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    Map<String, String> errorMap = new HashMap<>();
                    errorMap.put("error", errorMessage);
                    resultSuccess(20003, errorMap);
                }
            });
        } else {
            // The conditions are captured before the request so the disable callback can remove
            // the matching geofences.
            final List<SceneCondition> conditions = sceneBean.getConditions();
            TuyaHomeSdk.newSceneInstance(sceneBean.getId()).disableScene(sceneBean.getId(), new IResultCallback() {
                @Override
                public void onSuccess() {
                    for (int i = 0; i < SceneDataModelManager.getInstance().getSmartSceneBeans().size(); i++) {
                        SmartSceneBean item = SceneDataModelManager.getInstance().getSmartSceneBeans().get(i);
                        if (TextUtils.equals(item.getId(), smartSceneBean.getId())) {
                            item.setEnabled(false);
                            break;
                        }
                    }
                    if (conditions != null && !conditions.isEmpty()) {
                        for (SceneCondition condition : conditions) {
                            rmGeoFence(condition);
                        }
                    }

                    SceneDataModelManager.getInstance().getSmartSceneBeanBySceneId(smartSceneBean.getId()).setEnabled(false);
                    L.i("SCENELISTMODEL", "scene");
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    Map<String, String> errorMap = new HashMap<>();
                    errorMap.put("error", errorMessage);
                    resultSuccess(20003, errorMap);
                }
            });
        }
    }

    /**
     * Acts only on conditions of entity type 10, and only when the geofence service is registered
     * and the condition has a center. The fence id is the condition's entity id, which is what
     * rmGeoFence passes when removing it. The third element of the first expr entry picks the
     * mode: "enter" gives 1, anything else (including a short or missing expr) gives 2. Example:
     * expr [[a, b, "enter"]] yields 1. Any exception from the casts is caught and printed, so a
     * malformed condition adds no fence and does not stop the caller's loop.
     */
    private void addGeoFence(SceneCondition condition) {
        if (condition != null && condition.getEntityType() == 10) {
            AbsGeoFenceService service = (AbsGeoFenceService) MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsGeoFenceService.class.getName());
            if (service != null) {
                try {
                    String markId = condition.getEntityId();
                    String compare = "";
                    List<Object> exprs = condition.getExpr();
                    if (exprs != null && exprs.size() > 0) {
                        List item = (List) exprs.get(0);
                        if (item != null && item.size() > 2) {
                            compare = (String) item.get(2);
                        }
                    }
                    ConditionExtraInfoBean conditionExtraInfoBean = condition.getExtraInfo();
                    LocationInfo locationInfo = new LocationInfo();
                    if (conditionExtraInfoBean != null && conditionExtraInfoBean.getCenter() != null) {
                        locationInfo.setLat((Double) conditionExtraInfoBean.getCenter().get("latitude"));
                        locationInfo.setLng((Double) conditionExtraInfoBean.getCenter().get("longitude"));
                        locationInfo.setAddress(conditionExtraInfoBean.getGeotitle());
                        locationInfo.setGeoFenceRadius(conditionExtraInfoBean.getRadius());
                        locationInfo.setGeoFenceId(markId);
                        int stay = TextUtils.equals(compare, "enter") ? 1 : 2;
                        service.addGeoFence(stay, locationInfo, new OnTuyaGeoFenceStatusListener() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFail(Exception e) {
                                L.e("GEOFENCE", e.getMessage());
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Mirrors addGeoFence's filter (entity type 10 and a registered service) and removes by the
     * condition's entity id, which addGeoFence used as the fence id. There is no try/catch here,
     * unlike in addGeoFence.
     */
    private void rmGeoFence(SceneCondition condition) {
        if (condition != null && condition.getEntityType() == 10) {
            AbsGeoFenceService service = (AbsGeoFenceService) MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsGeoFenceService.class.getName());
            if (service != null) {
                service.removeGeoFence(condition.getEntityId(), new OnTuyaGeoFenceStatusListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail(Exception e) {
                        com.tuya.sdk.tuyamesh.utils.L.e("GEOFENCE", e.getMessage());
                    }
                });
            }
        }
    }

    @Override
    public void updateSceneList(final String scendId, final boolean enable) {
        Map<String, SmartSceneBean> map = mSceneMap;
        if (map != null) {
            // Scene ids not present in mSceneMap are ignored: no request is sent and no result is
            // posted.
            final SmartSceneBean smartSceneBean = mSceneMap.get(scendId);
            if (smartSceneBean != null) {
                // The local flag is set before the request is sent. Only onSuccess updates the
                // shared cache, and onError restores the local flag and reports the failure.
                smartSceneBean.setEnabled(enable);
                if (enable) {
                    TuyaHomeSdk.newSceneInstance(scendId).enableScene(scendId, new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            updateSceneSuc(scendId, true);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            smartSceneBean.setEnabled(!enable);
                            Map<String, String> errorMap = new HashMap<>();
                            errorMap.put("error", errorMessage);
                            // Failure is posted as 20003 with the message under "error", the same
                            // shape updateSmartEnable uses.
                            resultSuccess(20003, errorMap);
                        }
                    });
                } else {
                    TuyaHomeSdk.newSceneInstance(scendId).disableScene(scendId, new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            updateSceneSuc(scendId, false);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            smartSceneBean.setEnabled(!enable);
                            Map<String, String> errorMap = new HashMap<>();
                            errorMap.put("error", errorMessage);
                            resultSuccess(20003, errorMap);
                        }
                    });
                }
            }
        }
    }

    /**
     * Updates only the first cached bean with this id and then posts 1235, the same code a loaded
     * scene list posts. Unlike updateSmartEnable, this path adds or removes no geofences.
     */
    private void updateSceneSuc(String scenedId, boolean enable) {
        for (int i = 0; i < SceneDataModelManager.getInstance().getSmartSceneBeans().size(); i++) {
            SmartSceneBean item = SceneDataModelManager.getInstance().getSmartSceneBeans().get(i);
            if (TextUtils.equals(item.getId(), scenedId)) {
                item.setEnabled(enable);
                break;
            }
        }
        resultSuccess(1235, new Object());
    }

    @Override
    public boolean hasTopScene() {
        return hasTop;
    }
}
