/*
 * Drives a screen listing the manual and automation scenes tied to one device or group: it loads
 * them, routes taps to editing or running, and applies results returned by the edit screens.
 * getDevName resolves the id given at construction and sets an error flag, and getDevData checks
 * that flag before asking the scene data manager for both lists. The lists arrive on a callback
 * and are handed to the view through a handler message. Running a manual scene checks whether it
 * can run, opens an execution screen, then splits its actions between cloud execution and local
 * paths for Zigbee sub-devices, mesh devices, groups and Wi-Fi devices. A shared Timer spaces out
 * mesh commands and is cancelled in onDestroy.
 */
package com.tuya.smart.scene.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.manager.SceneTaskManager;
import com.tuya.smart.scene.base.utils.NetUtils;
import com.tuya.smart.scene.base.utils.SceneLocalExecuteUtils;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.edit.activity.ManualEditActivity;
import com.tuya.smart.scene.edit.activity.SmartEditActivity;
import com.tuya.smart.scene.main.activity.MatrixSceneExecuteActivity;
import com.tuya.smart.scene.main.model.SceneListModel;
import com.tuya.smart.scene.main.view.IManualAndSmartView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Messages from SceneListModel and from the data callback reach handleMessage through the
 * inherited mHandler.
 */
public class DevManualAndSmartPresenter extends BasePresenter {

    /**
     * Posted by the getDevData success callback, so the view update happens in handleMessage and
     * not inside the callback.
     */
    public static final int WHAT_MESSAGE_DATA_SUC = 22222;

    //前面界面返回后根据type修改list中position位置的场景
    public static final int TYPE_SMART_CHANGE = 100; //普通场景和自动化首页进来更新开关
    /**
     * These codes are the third argument to the view's updateList, telling it whether to remove or
     * replace a row. backAndUpdateList maps result type 2 to a delete code and type 3 to a modify
     * code.
     */
    public static final int TYPE_MANUAL_DELETE = 101;//手动场景删除
    public static final int TYPE_MANUAL_MODIFY = 102;//手动场景修改
    public static final int TYPE_SMART_MODIFY = 103; //普通场景的修改
    public static final int TYPE_SMART_DELETE = 104;    //自动化场景删除

    /**
     * Used for toasts, resources and starting every screen this presenter opens.
     */
    private Activity context;

    /**
     * Built with this presenter's handler, so its results come back as messages.
     */
    private SceneListModel sceneListModel;

    private IManualAndSmartView sceneAndAutoView;

    /**
     * Null until the getDevData success callback assigns it. clickPage, clickOption, checkEmpty
     * and backAndUpdateList index or size it directly, so they need the data to have loaded first.
     */
    private List<SmartSceneBean> manualList;

    /**
     * Same loading rule as manualList. Its rows are the automation list, view type 2.
     */
    private List<SmartSceneBean> smartList;

    /**
     * A device id, or when isGroup is true a group id that is parsed with Long.parseLong, so it
     * must be numeric.
     */
    private String deviceId;

    private boolean isGroup;

    /**
     * One timer for the presenter's whole life; localExecute queues mesh commands on it and
     * onDestroy cancels it.
     */
    private Timer mCommandTimer;

    /**
     * Set only by getDevName when the id resolves to nothing, so getDevName must run before
     * getDevData for a bad id to be caught.
     */
    private boolean idError = false;

    /**
     * The model and timer are created here, so all methods can use them until onDestroy.
     */
    public DevManualAndSmartPresenter(Activity context, IManualAndSmartView sceneAndAutoView, boolean isGroup, String deviceId) {
        this.context = context;
        this.sceneAndAutoView = sceneAndAutoView;
        this.deviceId = deviceId;
        sceneListModel = new SceneListModel(context, mHandler);
        this.isGroup = isGroup;
        mCommandTimer = new Timer();
    }

    /**
     * Reads the name from the SDK's cached device or group data. On a miss it shows a toast, sets
     * idError and returns an empty string rather than null.
     */
    public String getDevName() {
        String devName;
        if (!isGroup) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
            if (deviceBean == null) {
                ToastUtil.shortToast(context, R.string.scene_not_find_dev_info);
                idError = true;
                return "";
            }
            devName = deviceBean.getName();
        } else {
            // A non-numeric id makes Long.parseLong throw NumberFormatException here.
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(deviceId));
            if (groupBean == null) {
                ToastUtil.shortToast(context, R.string.scene_not_find_dev_info);
                idError = true;
                return "";
            }
            devName = groupBean.getName();
        }
        return devName;
    }

    /**
     * A home id of 0 counts as no home, which yields false; otherwise the result is the home's
     * admin flag. clickPage passes it to execute as the admin argument.
     */
    public boolean canModify() {
        HomeBean mHomeBean = null;
        if (SceneUtil.getHomeId() != 0) {
            mHomeBean = TuyaHomeSdk.newHomeInstance(SceneUtil.getHomeId()).getHomeBean();
        }
        return mHomeBean != null && mHomeBean.isAdmin();
    }

    /**
     * viewType 2 matches the automation list passed to setRecycler with 2; every other value is
     * treated as the manual list. Tapping an automation opens its editor, while tapping a manual
     * scene runs it.
     */
    public void clickPage(int position, int viewType) {
        if (viewType == 2) {
            SmartSceneBean sceneBean = smartList.get(position);
            gotoEditSmartScene(sceneBean);
        } else {
            SmartSceneBean sceneBean = manualList.get(position);
            boolean canModify = canModify();
            execute(sceneBean, canModify);
        }
    }

    /**
     * The option control on a manual row opens that scene's editor instead of running it.
     */
    public void clickOption(int position) {
        gotoEditManualScene(manualList.get(position));
    }

    /**
     * Flips the enabled flag on the list's own bean and sends it to the model to save, then
     * refreshes that row. For example, an enabled automation at index 1 becomes disabled and
     * updateList(1, bean, TYPE_SMART_CHANGE) is called. An index past the list end throws before
     * the null check.
     */
    public void clickSwitch(int position) {
        SmartSceneBean smartSceneBean = smartList.get(position);
        if (smartSceneBean == null) {
            return;
        }
        if (smartSceneBean.isEnabled()) {
            smartSceneBean.setEnabled(false);
        } else {
            smartSceneBean.setEnabled(true);
        }
        smartList.set(position, smartSceneBean);
        sceneListModel.updateSmartEnable(smartSceneBean);
        sceneAndAutoView.updateList(position, smartList.get(position), TYPE_SMART_CHANGE);
    }

    public void checkEmpty() {
        // Shows the empty page only when both lists are empty together; one non-empty list keeps
        // the page.
        if (manualList.size() + smartList.size() == 0) {
            sceneAndAutoView.setNullPage();
        }
    }

    /**
     * The lists are stored in the callback and the view work is posted through mHandler. On error
     * only a toast is shown and the lists keep their previous values, which are null if nothing
     * ever loaded.
     */
    public void getDevData() {
        //如果传入的设备id或组id无效，就不需要继续请求数据了。
        if (idError) {
            sceneAndAutoView.setNullPage();
            return;
        }
        SceneDataModelManager.getInstance().getDevSceneList(deviceId, new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuc(List<SmartSceneBean> manual, List<SmartSceneBean> smart) {
                manualList = manual;
                smartList = smart;
                mHandler.sendEmptyMessage(WHAT_MESSAGE_DATA_SUC);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.shortToast(context, errorMessage);
            }
        });
    }

    /**
     * Reads the "type" and "SmartSceneBean" extras from the edit screen's result. A missing type
     * reads as 0, which matches neither 2 nor 3, so nothing changes. For example, a returned bean
     * found at manual index 4 with type 3 leads to updateList(4, bean, TYPE_MANUAL_MODIFY).
     */
    public void backAndUpdateList(Intent data) {
        if (data == null || data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        int type = bundle.getInt("type");
        SmartSceneBean backBean = (SmartSceneBean) bundle.getSerializable("SmartSceneBean");
        if (backBean == null) {
            return;
        }

        int manualIndex = -1;
        // Stops at the first matching id, so only one row per list is updated.
        for (int i = 0; i < manualList.size(); i++) {
            if (manualList.get(i).getId().equals(backBean.getId())) {
                manualIndex = i;
                break;
            }
        }
        // type 2: deleted, type 3: modified
        if (manualIndex >= 0 && type == 2) {
            sceneAndAutoView.updateList(manualIndex, backBean, TYPE_MANUAL_DELETE);
        } else if (manualIndex >= 0 && type == 3) {
            sceneAndAutoView.updateList(manualIndex, backBean, TYPE_MANUAL_MODIFY);
        }

        // Searched independently of the manual list, so an id present in both lists updates a row
        // in each.
        int smartIndex = -1;
        for (int i = 0; i < smartList.size(); i++) {
            if (smartList.get(i).getId().equals(backBean.getId())) {
                smartIndex = i;
                break;
            }
        }
        if (smartIndex >= 0 && type == 2) {
            sceneAndAutoView.updateList(smartIndex, backBean, TYPE_SMART_DELETE);
        } else if (smartIndex >= 0 && type == 3) {
            sceneAndAutoView.updateList(smartIndex, backBean, TYPE_SMART_MODIFY);
        }

    }

    /**
     * 判断该智能场景里时候有这个设备。有返回true，无返回false
     */
    public boolean checkExist(SmartSceneBean sceneBean) {
        // Conditions are checked first: any condition whose entity id equals deviceId is a match.
        // After that the actions are checked.
        List<SceneCondition> conditions = sceneBean.getConditions();
        if (conditions != null) {
            for (SceneCondition condition : conditions) {
                if (condition.getEntityId().equals(deviceId)) {
                    return true;
                }
            }
        }
        List<SceneTask> tasks = sceneBean.getActions();
        if (tasks != null) {
            for (SceneTask task : tasks) {
                // For group actions, when deviceId is a known device, the task's entity id is read
                // as a group id and the scene matches if that group lists the device. For example,
                // device "abc" in group 12 matches a task with entity "12". If deviceId is not a
                // device, such as a group id, the entity id is compared directly.
                if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
                    if (deviceBean != null) {
                        String groupId = task.getEntityId();
                        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(groupId));
                        if (groupBean != null) {
                            List<DeviceBean> devices = groupBean.getDeviceBeans();
                            for (DeviceBean bean : devices) {
                                if (TextUtils.equals(bean.getDevId(), deviceId)) {
                                    return true;
                                }
                            }
                        }
                    } else {
                        if (task.getEntityId().equals(deviceId)) {
                            return true;
                        }
                    }
                } else {
                    // Any other action matches when its entity id equals deviceId.
                    if (task.getEntityId().equals(deviceId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_MESSAGE_DATA_SUC:
                if (manualList.size() + smartList.size() == 0) {
                    sceneAndAutoView.setNullPage();
                } else {
                    // The second argument tells the view which list it is: 1 for manual, 2 for
                    // automation, the same values clickPage tests.
                    sceneAndAutoView.setRecycler(manualList, 1);
                    sceneAndAutoView.setRecycler(smartList, 2);
                }
                break;
            // Messages with this code carry a Result whose obj maps "error" to the message, shown as
            // a toast when present.
            case 20003:
                if (msg.obj != null) {
                    String msgStr = ((Map<String, String>) ((Result) msg.obj).getObj()).get("error");
                    ToastUtil.shortToast(context, msgStr);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Edits the detail bean held by the data manager, not the list row. If that lookup fails, the
     * editor still opens but no current edit bean is set here.
     */
    public void gotoEditManualScene(SmartSceneBean smartSceneBean) {
        if (smartSceneBean == null) {
            return;
        }
        Intent intent = ManualEditActivity.getEditManualActivityIntent(context);
        SmartSceneBean sceneBean = SceneDataModelManager.getInstance().getSmartSceneBeanBySceneId(smartSceneBean.getId());
        if (sceneBean != null) {
            // A scene with no conditions gets one placeholder condition of entity type 99 before
            // it becomes the current edit bean.
            if (sceneBean.conditions == null || sceneBean.conditions.isEmpty()) {
                List<SceneCondition> conditions = new ArrayList<>();
                SceneCondition condition = new SceneCondition();
                condition.setEntityType(99);
                conditions.add(condition);
                sceneBean.setConditions(conditions);
            }
            SceneDataModelManager.getInstance().setCurEditSmartSceneBean(sceneBean);
        }
        intent.putExtra("imageUri", smartSceneBean.getBackground());
        // Uses request code 909, the same one gotoEditSmartScene uses, so returns from both
        // editors arrive under one code.
        ActivityCompat.startActivityForResult(context, intent, 909, null);
    }


    /**
     * 执行手动场景
     *
     * @param sceneBean scene bean
     */
    public void execute(final SmartSceneBean sceneBean, boolean isAdmin) {

        // Goes ahead when the scene has an id, or when it has no code; a scene with a code but no
        // id does nothing.
        if (!TextUtils.isEmpty(sceneBean.getId()) || TextUtils.isEmpty(sceneBean.getCode())) {
            int canRun = sceneListModel.canSceneExecute(sceneBean);
            // Doubles as the decision flag: -1 means nothing more to do, 0 means run, and any
            // other value is a string resource to show as a toast.
            int messageResId = -1;
            switch (canRun) {
                // cannot run directly, open the editor instead
                case -1:
                case 2:
                    if (isAdmin) {
                        gotoEditManualScene(sceneBean);
                    } else {
                        sceneAndAutoView.showNoPermissionDialog();
                    }
                    break;
                // can execute
                case 0:
                    messageResId = 0;
                    break;
                // all offline
                case 1:
                    messageResId = com.tuyasmart.stencil.R.string.ty_smart_scene_all_device_offline;
                    break;

                // has abnormal
                case 3:
                    messageResId = com.tuyasmart.stencil.R.string.ty_smart_scene_all_device_abnor;
                    break;
                default:
                    break;
            }

            if (messageResId == 0) {
                // Recommended scenes skip the action split and are handed straight to the model
                // after the screen opens.
                if (sceneBean.isRecommended()) {
                    showExecuteActivity(sceneBean);
                    sceneListModel.executeRecommend(sceneBean);
                } else {
                    // local and cloud execute
                    List<SceneTask> actionsTmp = sceneBean.getActions();
                    // A full copy of the actions, so the bean's own list can be pruned for this
                    // run and put back at the end.
                    List<SceneTask> tmpActions = new ArrayList<>();
                    tmpActions.addAll(actionsTmp);

                    List<SceneTask> removeTask = new ArrayList<>();
                    // Push, voice and SMS tasks are taken out of the bean's actions. The execution
                    // screen and every dispatch path then see them removed, while the copy still
                    // holds them.
                    for (SceneTask sceneTask : tmpActions) {
                        if (TextUtils.equals(sceneTask.getActionExecutor(), "appPushTrigger")
                                || TextUtils.equals(sceneTask.getActionExecutor(), "mobileVoiceSend")
                                || TextUtils.equals(sceneTask.getActionExecutor(), "smsSend")) {
                            removeTask.add(sceneTask);
                        }
                    }
                    sceneBean.getActions().removeAll(removeTask);
                    if (sceneBean.getActions() != null) {
                        sceneBean.getActions().removeAll(removeTask);//推送手机不在云端执行
                    }
                    // The execution screen gets the bean serialised to JSON now, so restoring the
                    // actions later does not change what it shows.
                    showExecuteActivity(sceneBean);

                    // 网关子设备本地执行
                    List<SceneTask> localList = new ArrayList<>();
                    // containLocal is set when a task targets a locally online Zigbee sub-device
                    // and is a local scene task. isSpecialTask is set when any executor is a
                    // special type. isLocalExecute stays true only if every targeted device, and
                    // every member of a targeted group, is locally online. For example, one online
                    // device plus a group with an offline member gives false.
                    boolean containLocal = false;
                    boolean isSpecialTask = false;
                    boolean isLocalExecute = true;
                    // Loops over the copy, so the removed push, voice and SMS tasks are also
                    // checked. Tasks whose entity is neither a known device nor a group leave
                    // isLocalExecute unchanged.
                    for (SceneTask task : tmpActions) {
                        String deviceId = task.getEntityId();
                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
                        if (deviceBean != null && deviceBean.isZigBeeSubDev() && deviceBean.getIsLocalOnline() && SceneUtil.isLocalSceneTask(task)) {
                            containLocal = true;
                            localList.add(task);
                        }
                        if (SceneTaskManager.getInstance().taskIsSpecialType(task.getActionExecutor())) {
                            isSpecialTask = true;
                        }
                        if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
                            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                            if (groupBean != null) {
                                List<DeviceBean> devices = groupBean.getDeviceBeans();
                                if (devices != null && !devices.isEmpty()) {
                                    for (DeviceBean bean : devices) {
                                        if (!bean.getIsLocalOnline()) {
                                            isLocalExecute = false;
                                        }
                                    }
                                }
                            }
                        } else if (deviceBean != null && !deviceBean.getIsLocalOnline()) {
                            isLocalExecute = false;
                        }
                    }
                    // local and cloud execute
                    sceneBean.getActions().removeAll(localList);
                    // New local scenes are run through the gateway of the first dpIssue task,
                    // taken from the remaining actions or from the local list when none remain; at
                    // most one gateway call is made.
                    if (sceneBean.isNewLocalScene()) {
                        if (sceneBean.getActions().isEmpty()) {
                            for (int i = 0; i < localList.size(); i++) {
                                SceneTask task = localList.get(i);
                                if (TextUtils.equals(task.getActionExecutor(), "dpIssue")) {
                                    newZigbeeGateWayExecute(task, sceneBean.getId());
                                    break;
                                }
                            }
                        } else {
                            for (int i = 0; i < sceneBean.getActions().size(); i++) {
                                SceneTask task = sceneBean.getActions().get(i);
                                if (TextUtils.equals(task.getActionExecutor(), "dpIssue")) {
                                    newZigbeeGateWayExecute(task, sceneBean.getId());
                                    break;
                                }
                            }
                        }
                    } else {
                        // Otherwise the Zigbee local batch goes first. Then a special task sends
                        // the scene to the cloud. If some target is not locally online, it runs
                        // locally when no actions remain or the network is unusable, and in the
                        // cloud otherwise. If every target is locally online, it runs locally.
                        if (containLocal) {
                            // 需要本地联动的执行本地联动
                            sceneListModel.executeLocalZigbee(localList);
                        }
                        if (isSpecialTask) {
                            sceneListModel.execute(sceneBean);
                        } else if (!isLocalExecute) {
                            // 不是特殊任务并且有一个设备不在也要走云端,并且联网执行的。
                            if (sceneBean.getActions().isEmpty() || !NetUtils.isNetSystemUsable(context)) {
                                localExecute(sceneBean.getActions());
                            } else {
                                sceneListModel.execute(sceneBean);
                            }
                        } else {
                            localExecute(sceneBean.getActions());
                        }
                    }
                    // Puts the full action list, push tasks included, back on the bean so later
                    // taps start from the whole scene.
                    sceneBean.setActions(tmpActions);
                }
            } else if (messageResId != -1) {
                // Reached for results 1 and 3; results that set no message show nothing.
                ToastUtil.showToast(context, messageResId);
            }
        }
    }

    //网关子设备
    private void newZigbeeGateWayExecute(SceneTask task, String sceneId) {
        // Unknown ids and devices that are not Zigbee sub-devices do nothing. A sub-device runs
        // the scene through its mesh id, using the local call when locally online and the online
        // call otherwise.
        String deviceId = task.getEntityId();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (deviceBean == null) {
            return;
        }

        if (deviceBean.isZigBeeSubDev()) {
            String meshId = deviceBean.getMeshId();
            if (deviceBean.getIsLocalOnline()) {
                sceneListModel.executeLocalZigbeeNew(meshId, sceneId);
            } else {
                sceneListModel.executeSceneOnline(meshId, sceneId);
            }
        }
        return;
    }

    /**
     * Sends each action straight to its group or device, using the task's executor properties
     * serialised as JSON.
     */
    private void localExecute(List<SceneTask> actions) {
        for (int i = 0; i < actions.size(); i++) {
            SceneTask task = actions.get(i);
            if (TextUtils.equals(task.getActionExecutor(), "deviceGroupDpIssue")) {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                if (groupBean != null) {
                    JSONObject json = new JSONObject(task.getExecutorProperty());
                    // A group with a mesh id and type 1 is a mesh group: it goes through sig mesh
                    // when the SDK knows that mesh id as a sig mesh, and through mesh otherwise.
                    // All other groups use the plain group call.
                    if (!TextUtils.isEmpty(groupBean.getMeshId()) && groupBean.getType() == 1) {
                        if (TuyaHomeSdk.getSigMeshInstance().getSigMeshBean(groupBean.getMeshId()) != null) {
                            SceneLocalExecuteUtils.sigMeshGoupExecute(groupBean, json.toJSONString());
                        } else {
                            SceneLocalExecuteUtils.meshGoupExecute(groupBean, json.toJSONString());
                        }
                    } else {
                        SceneLocalExecuteUtils.groupExecute(groupBean, json.toJSONString());
                    }
                }
            } else if (SceneTaskManager.getInstance().taskIsCanLocalExecute(task.getActionExecutor())) {
                final DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                if (deviceBean != null) {
                    final JSONObject json = new JSONObject(task.getExecutorProperty());
                    // BLE mesh commands are queued on the shared timer instead of being sent at
                    // once. Mesh devices that are neither blue mesh nor sig mesh get no task and
                    // are skipped.
                    if (deviceBean.isBleMesh()) {
                        TimerTask timerTask = null;
                        if (deviceBean.isBlueMesh()) {
                            timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    SceneLocalExecuteUtils.meshDeviceExecute(deviceBean, json.toJSONString());
                                }
                            };
                        } else if (deviceBean.isSigMesh()) {
                            timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    SceneLocalExecuteUtils.sigMeshDeviceExecute(deviceBean, json.toJSONString());
                                }
                            };
                        }
                        if (timerTask != null) {
                            // stagger mesh commands
                            mCommandTimer.schedule(timerTask, i * 350);
                        }
                    } else {
                        // IR tasks copy their properties into a new map, which decodeRaw processes
                        // with the device id before it is sent. The task's own map is never the
                        // one passed.
                        if (TextUtils.equals("irIssueVii", task.getActionExecutor())) {
                            Map<String, Object> properties = new HashMap<>();
                            properties.putAll(task.getExecutorProperty());
                            SceneLocalExecuteUtils.decodeRaw(deviceBean.devId, properties);
                            SceneLocalExecuteUtils.wifiDeviceExecute(deviceBean.devId, new JSONObject(properties).toJSONString());
                        } else {
                            SceneLocalExecuteUtils.wifiDeviceExecute(deviceBean.devId, json.toJSONString());
                        }
                    }
                }
            }
        }
    }

    /***
     * 显示执行场景的弹窗
     */
    public void showExecuteActivity(SmartSceneBean sceneBean) {
        // The activity class name comes from SceneMainService through MicroContext. If the service
        // is missing, the name is empty or the class cannot be loaded, the built-in
        // MatrixSceneExecuteActivity is used instead.
        try {
            SceneMainService service = (SceneMainService) MicroContext.getServiceManager().findServiceByInterface(SceneMainService.class.getName());

            if (service != null && !TextUtils.isEmpty(service.getSceneExecuteActivity())) {
                Class cls = Class.forName(service.getSceneExecuteActivity());
                Intent intent = new Intent(context, cls);
                intent.putExtra("extra_execute_scene", JSONObject.toJSONString(sceneBean));
                ActivityUtils.startActivity(context, intent, 5, false);
            } else {
                gotoLocalExcuteActivity(sceneBean);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            gotoLocalExcuteActivity(sceneBean);
        }
    }

    /**
     * Fallback screen; it receives the scene under the same extra key as the service-provided
     * activity.
     */
    private void gotoLocalExcuteActivity(SmartSceneBean sceneBean) {
        Intent intent = new Intent(context, MatrixSceneExecuteActivity.class);
        intent.putExtra("extra_execute_scene", JSONObject.toJSONString(sceneBean));
        ActivityUtils.startActivity(context, intent, 5, false);
    }

    public void showNoPermissionDialog() {
        // Confirmation dialog built from string resources; the null last argument means no extra
        // listener is passed.
        FamilyDialogUtils.showConfirmDialog(context, context.getResources().getString(R.string.ty_member_not_operate)
                , context.getResources().getString(R.string.ty_contact_manager), context.getResources().getString(R.string.got_it), null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the model and cancels the timer, so mesh commands still waiting in localExecute
        // are never sent.
        sceneListModel.onDestroy();
        if (mCommandTimer != null) {
            mCommandTimer.cancel();
        }
    }

    /**
     * Opens the automation editor, setting the detail bean as the current edit bean when the data
     * manager has it, under the same request code 909 as the manual editor.
     */
    public void gotoEditSmartScene(SceneMenuBean sceneBean) {
        if (sceneBean == null) {
            return;
        }
        Intent intent = SmartEditActivity.getEditSmartActivityIntent(context);
        SmartSceneBean sceneDetailBean = SceneDataModelManager.getInstance().getSmartSceneBeanBySceneId(sceneBean.getId());
        if (sceneDetailBean != null) {
            SceneDataModelManager.getInstance().setCurEditSmartSceneBean(sceneDetailBean);
        }
        ActivityUtils.startActivityForResult(context, intent, 909, 3, false);
    }
}
