/*
 * Shared presenter for the scene create and edit screens: it registers on the SDK event bus when
 * it is built and unregisters in onDestroy. User actions such as adding or editing a condition or
 * task, or choosing the effective period, become Intents or template pages that carry the scene id
 * from the data model. Those pages report back through bus events, whose handlers mark the scene
 * as changed and redraw the lists from the model. Save, delete and zigbee validation results
 * arrive as handler messages, and handleMessage turns them into toasts, shared-map updates and a
 * finished activity with a result. addTask reads the zigbee gateway and all-devices flags that
 * only initView sets, so calling it earlier passes their defaults.
 */
package com.tuya.smart.scene.edit.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.mistbase.utils.TemplateActivityUtils;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.activity.ActionChooseActivity;
import com.tuya.smart.scene.action.activity.ActionCreateListActivity;
import com.tuya.smart.scene.action.activity.ChooseManualActivity;
import com.tuya.smart.scene.action.activity.ChooseSmartActivity;
import com.tuya.smart.scene.action.activity.DelayActivity;
import com.tuya.smart.scene.action.activity.PushOperatorActivity;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.business.SceneActionBusiness;
import com.tuya.smart.scene.base.event.AddSceneListEvent;
import com.tuya.smart.scene.base.event.AddSceneNoticeTaskEvent;
import com.tuya.smart.scene.base.event.SceneConditionRefreshEvent;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.event.SceneFaceConditionsGetEvent;
import com.tuya.smart.scene.base.event.SceneTaskRefreshEvent;
import com.tuya.smart.scene.base.event.UpdateEffectivePeriodEvent;
import com.tuya.smart.scene.base.event.model.AddSceneListTaskEventModel;
import com.tuya.smart.scene.base.event.model.AddSceneNoticeTaskventModel;
import com.tuya.smart.scene.base.event.model.EventSceneZigbeeModel;
import com.tuya.smart.scene.base.event.model.SceneConditionRefreshModel;
import com.tuya.smart.scene.base.event.model.SceneFaceConditionsGetModel;
import com.tuya.smart.scene.base.event.model.SceneTaskRefreshModel;
import com.tuya.smart.scene.base.event.model.UpdateEffectivePeriodModel;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.PercentUtils;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.condition.activity.ConditionCreateListActivity;
import com.tuya.smart.scene.condition.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.condition.activity.ConditionTimerActivity;
import com.tuya.smart.scene.condition.activity.ConditionValueOperatorActivity;
import com.tuya.smart.scene.condition.activity.DoorRecoginitionActivity;
import com.tuya.smart.scene.condition.activity.FaceDetectActivity;
import com.tuya.smart.scene.condition.activity.GeofenceSelectActivity;
import com.tuya.smart.scene.edit.activity.EffectivePeriodActivity;
import com.tuya.smart.scene.edit.activity.ManualAddActivity;
import com.tuya.smart.scene.edit.model.IBaseSceneModel;
import com.tuya.smart.scene.edit.view.ISceneEditView;
import com.tuya.smart.scene.main.presenter.SceneListPresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.utils.CommonUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.bean.SchemaExt;
import com.tuyasmart.stencil.event.EventSender;
import com.tuyasmart.stencil.event.SceneModifyActionEvent;
import com.tuyasmart.stencil.event.type.SceneModifyActionEventModel;
import com.tuyasmart.stencil.utils.ActivityUtils;
import com.tuyasmart.stencil.utils.CountryUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Abstract base class. Subclasses supply the model through getDataModel, which the constructor
 * calls, and implement saving and the manual-condition query. The class implements each scene
 * event interface, so one bus registration delivers all of those events to it.
 */
public abstract class BaseScenePresenter extends BasePresenter implements
        AddSceneListEvent,
        SceneModifyActionEvent,
        AddSceneNoticeTaskEvent,
        SceneConditionRefreshEvent,
        SceneTaskRefreshEvent,
        UpdateEffectivePeriodEvent,
        SceneFaceConditionsGetEvent {


    public static final String EXTRA_KEY_SCENE_DATA = "scene_data";
    public static final String EXTRA_KEY_SCENE_MAP_DATA = "scene_map_data";
    public static final String EXTRA_KEY_SCENE_PRECONDITIONS = "scene_preconditions";

    /**
     * Created once by getDataModel in the constructor, and every read of scene, condition and task
     * state goes through it. onDestroy casts it to BaseModel, so each implementation must extend
     * BaseModel.
     */
    protected IBaseSceneModel mModel;
    protected ISceneEditView mView;
    protected Activity mContext;
    /**
     * Set to true by task and condition removal, the bus refresh events, sceneUpdate, setStickTop
     * and setConditionType, and never reset in this class. hasSceneEdit ORs it with the name
     * comparison and with the model's own edit flag.
     */
    private boolean hasUpdate = false;

    /**
     * Condition entity type codes compared against SceneCondition.getEntityType in editCondition;
     * the other codes there appear as bare literals.
     */
    public static final int ENTITY_TYPE_DEVICE = 1;
    public static final int ENTITY_TYPE_WEATHER = 3;
    public static final int ENTITY_TYPE_TIMER = 6;
    public static final int ENTITY_TYPE_PIR = 7;
    /**
     * Set in initView when the launching device is a zigbee sub-device, or when an edited
     * panel-bound scene has a task on a known device. When set, addTask adds the gateway extras
     * and a failed create calls createZigbee with false.
     */
    protected boolean isRnZigbee;
    /**
     * Read from the create_scene_is_all_devices extra in initView. It hides the zigbee condition
     * area and is forwarded to the action chooser.
     */
    protected boolean isAllDevices;

    /**
     * Background list from the data model manager. It is replaced by SceneListPresenter's defaults
     * only for a zigbee create whose list is null or empty.
     */
    private List<String> mDefaultBg;
    /**
     * Mesh id of the zigbee device, sent as gwId to the action chooser. It stays null unless
     * initView finds a matching device.
     */
    private String mGatewayId;

    public static final String DATA_ENTITY_ID = "entityId";
    public static final String DATA_SCENES = "scenes";

    /**
     * What codes handled by handleMessage. Except for the show-empty code, msg.obj is a Result
     * whose getObj type depends on the code.
     */
    public static final int MSG_SCENE_CREATE_SUCC = 1102;
    public static final int MSG_SCENE_CREATE_FAIL = 1103;
    public static final int MSG_SCENE_DELETE_SUCC = 1104;
    public static final int MSG_SCENE_DELETE_FAIL = 1105;
    public static final int MSG_SCENE_MODIFY_SUCC = 1106;
    public static final int MSG_SCENE_MODIFY_FAIL = 1107;
    public static final int WHAT_ZIGBEE_VALIDATE = 1108;
    public static final int WHAT_ZIGBEE_RETRY = 1109;
    public static final int WHAT_ZIGBEE_VALIDATE_DELETE = 1110;
    public static final int WHAT_ZIGBEE_DELETE_RETRY = 1111;
    public static final int WHAT_ZIGBEE_EDIT_SHOW_EMPTY = 1112;

    /**
     * Value of the isAutoType intent extra, -1 when absent. A value of 2 makes initView build a
     * task from intent extras and makes a successful create call createAutoSuc.
     */
    private int mAutoType;

    /**
     * Written only through setMaunalCondition. The abstract isMaunalCondition() method is a
     * separate member, so whether it returns this field is up to each subclass.
     */
    protected boolean isMaunalCondition = false;

    public void setMaunalCondition(boolean maunalCondition) {
        isMaunalCondition = maunalCondition;
    }

    /**
     * Registration happens inside the constructor, so events can be delivered as soon as
     * construction ends. getDataModel is also called from here, which means a subclass override
     * runs before that subclass's own field initializers.
     */
    public BaseScenePresenter(Activity context, ISceneEditView baseView) {
        super(context);
        mContext = context;
        mView = baseView;
        mModel = getDataModel();
        TuyaSdk.getEventBus().register(this);
    }

    protected abstract IBaseSceneModel getDataModel();

    public abstract void saveScene();

    public abstract boolean isMaunalCondition();

    /**
     * Dispatches async results by msg.what: each handled case returns true, and unknown codes fall
     * back to BasePresenter. The payload of the Result is cast to a Map for the zigbee codes, to
     * SmartSceneBean for delete and modify success, and to SceneBean for create success.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Map resultMap;
        switch (msg.what) {
            // Needs no Result. It clears the loading dialog and posts a zigbee event that carries
            // an empty list.
            case WHAT_ZIGBEE_EDIT_SHOW_EMPTY:
                mView.hideLoadingDialog();
                TuyaSdk.getEventBus().post(new EventSceneZigbeeModel(30, new ArrayList<>()));
                break;
            case WHAT_ZIGBEE_RETRY:
                //zigbee Retry
                resultMap = (Map) ((Result) msg.obj).getObj();
                mView.hideZigbeeView(resultMap);
                break;
            case WHAT_ZIGBEE_VALIDATE:
                //zigbee 校验
                resultMap = (Map) ((Result) msg.obj).getObj();
                mView.hideZigbeeView(resultMap);
                break;
            case MSG_SCENE_DELETE_SUCC:
                ToastUtil.showFaimlyToast(mContext.getApplicationContext(), R.string.ty_del_scene_succ);
                SmartSceneBean sceneBeans = (SmartSceneBean) ((Result) msg.obj).getObj();
                // The deletion is reported to the action business by scene id before the activity
                // finishes with result type 2.
                SceneActionBusiness actionBusiness = new SceneActionBusiness();
                actionBusiness.sceneDelete(mContext, sceneBeans.getId());
                backAndUpdateSceneList(sceneBeans, 2);
                break;
            // Both delete-side zigbee codes share the delete variant of the view callback,
            // mirroring the retry and validate pair above.
            case WHAT_ZIGBEE_DELETE_RETRY:
            case WHAT_ZIGBEE_VALIDATE_DELETE:
                resultMap = (Map) ((Result) msg.obj).getObj();
                mView.hideZigbeeViewDelete(resultMap);
                break;
            // Both failures only toast the error carried in the Result. The activity is not
            // finished, so the edit screen stays open.
            case MSG_SCENE_DELETE_FAIL:
            case MSG_SCENE_MODIFY_FAIL:
                Result resultError = (Result) msg.obj;
                mView.showToast(resultError.getError());
                break;
            case MSG_SCENE_MODIFY_SUCC:
                ToastUtil.showFaimlyToast(mContext.getApplicationContext(), R.string.save_success);

                SmartSceneBean sceneBean = (SmartSceneBean) ((Result) msg.obj).getObj();
                //true的时候，才跳转页面到手动界面
                if (sceneBean.conditions == null || sceneBean.conditions.isEmpty() || (sceneBean.conditions.size() == 1 && sceneBean.conditions.get(0).getEntityType() == 99)) {
                    SceneEventSender.sendSceneTabSwitch(true);
                } else {
                    SceneEventSender.sendSceneTabSwitch(false);
                }
                // Result type 3 marks a modify and returns the saved bean; delete uses 2 and
                // create uses 1 with no bean.
                backAndUpdateSceneList(sceneBean, 3);
                break;
            case MSG_SCENE_CREATE_SUCC:
                ToastUtil.showFaimlyToast(mContext.getApplicationContext(), R.string.save_success);

                SceneBean scene = (SceneBean) ((Result) msg.obj).getObj();
                // Caches the new scene in the shared map under its id before the list is
                // refreshed.
                SceneDataModelManager.getInstance().getSceneBeanMap().put(scene.getId(), new SmartSceneBean(scene));
                List<SceneCondition> conditions = scene.getConditions();
                //true的时候，才跳转页面到手动界面
                if (conditions == null || conditions.isEmpty() || (conditions.size() == 1 && conditions.get(0).getEntityType() == 99)) {
                    SceneEventSender.sendSceneTabSwitch(true);
                } else {
                    SceneEventSender.sendSceneTabSwitch(false);
                }

                if (mModel.isRecommended()) {
                    SceneEventSender.sendAddSceneFromRecommand();
                }
                backAndUpdateSceneList(null, 1);
                //返回（关闭之前所有页面）
                SceneEventSender.closeBeforeActivity();
                // A successful create always reports true to createZigbee, whereas the failure
                // case reports false only when isRnZigbee is set.
                SceneActionBusiness sceneActionBusiness = new SceneActionBusiness();
                sceneActionBusiness.createZigbee(mContext, true);
                // Only auto launches with type 2 report the new scene id through createAutoSuc.
                if (mAutoType == 2) {
                    new SceneActionBusiness().createAutoSuc(mContext, scene.getId());
                }
                break;
            case MSG_SCENE_CREATE_FAIL:
                // Failure reporting to the zigbee business is limited to zigbee launches, and the
                // toast is shown in every case.
                if (isRnZigbee) {
                    SceneActionBusiness sceneActionBusinessZigbee = new SceneActionBusiness();
                    sceneActionBusinessZigbee.createZigbee(mContext, false);
                }
                Result resultCrete = (Result) msg.obj;
                mView.showToast(resultCrete.getError());
                break;
            default:
                return super.handleMessage(msg);
        }

        return true;
    }

    /**
     * Requests a UI refresh, then stores RESULT_OK with the type code and the bean (null for
     * create) as extras. setResult runs before finishActivity, so the caller receives these extras
     * when the activity closes.
     */
    private void backAndUpdateSceneList(SmartSceneBean sceneBeans, int type) {
        EventSender.sendUIUpdateRequest();
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("SmartSceneBean", sceneBeans);
        mContext.setResult(Activity.RESULT_OK, intent);
        mView.finishActivity();
    }

    /**
     * 添加条件场景
     */
    public void addSceneCondition() {
        // Only the scene id is passed. The condition list is redrawn when a
        // SceneConditionRefreshModel event arrives.
        Intent intent = new Intent(mContext, ConditionCreateListActivity.class);

        intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
        ActivityUtils.startActivity(mContext, intent, 0, false);
    }

    public void chooseEffectivePeriod() {
        // The period page receives only the scene id. Changes come back as an
        // UpdateEffectivePeriodModel event, which marks the scene updated.
        Intent intent = new Intent(mContext, EffectivePeriodActivity.class);
        intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
        ActivityUtils.startActivity(mContext, intent, 0, false);
    }

    /**
     * Branches on the isAutoType extra. Auto launches only build a task. Normal launches read the
     * device and the scene to set the zigbee and all-devices flags, then configure the images,
     * tips and condition area.
     */
    public void initView() {
        mAutoType = mContext.getIntent().getIntExtra(
                "isAutoType",
                -1);
        if (mAutoType != -1) {
            //auto等于2时，根据跳转参数生成动作
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mAutoType == 2) {
                        initAutoData();
                    }
                }
            });

        } else {
            String devId = mContext.getIntent().getStringExtra("devId");
            isAllDevices = mContext.getIntent().getBooleanExtra("create_scene_is_all_devices", false);

            // An unknown or missing devId gives a null bean, which leaves isRnZigbee false and
            // mGatewayId null.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null && deviceBean.isZigBeeSubDev()) {
                mGatewayId = deviceBean.getMeshId();
                isRnZigbee = true;
            }

            boolean isLocalLinkage = false;
            // Only the edit presenter inspects the existing scene. For a panel-bound scene, the
            // first task whose entity id resolves to a known device sets the zigbee flag and the
            // gateway, and any such device counts, not only zigbee sub-devices.
            if (this instanceof SceneEditPresenter) {
                if (mModel.getSceneBean() != null) {
                    boolean isBoundForPanel = mModel.getSceneBean().isBoundForPanel();
                    isLocalLinkage = mModel.getSceneBean().isLocalLinkage();
                    if (isBoundForPanel) {
                        List<SceneTask> sceneTaskList = mModel.getAllSceneTaskList();
                        for (SceneTask sceneTask : sceneTaskList) {
                            String entityId = sceneTask.getEntityId();
                            DeviceBean sceneDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
                            if (sceneDeviceBean != null) {
                                isRnZigbee = true;
                                mGatewayId = sceneDeviceBean.getMeshId();
                                break;
                            }
                        }
                    }
                }
            }

            mDefaultBg = SceneDataModelManager.getInstance().getSceneBgs();
            // Falls back to SceneListPresenter's default backgrounds only when creating a zigbee
            // scene and the manager returned none.
            if (isRnZigbee && (mDefaultBg == null || mDefaultBg.isEmpty())) {
                if (this instanceof SceneCreatePresenter) {
                    mDefaultBg = SceneListPresenter.defualtBgs;
                }
            }

            // Shows the stored cover colour, icon and background when a scene bean exists; auto
            // launches pass nulls instead, in initAutoData.
            if (mModel.getSceneBean() != null) {
                mView.displaySceneImage(mModel.getSceneBean().getCoverColor(), mModel.getSceneBean().getCoverIcon(),
                        mModel.getSceneBean().getBackground());
            }

            //修改UI，”所有设备“的添加及编辑，都不需要显示满足条件
            if (isAllDevices) {
                mView.hideZigeeCondition();
            }
            // Panel-bound scenes, and zigbee scenes outside the all-devices flow, show the manual
            // tips and hide the zigbee condition area. Local linkage then adds the smart tips, so
            // both sets of tips can show at once.
            if (mModel.getSceneBean().isBoundForPanel() || (isRnZigbee && !isAllDevices)) {
                mView.showManualTips();
                mView.hideZigeeCondition();
            }
            if (isLocalLinkage) {
                mView.showSmartTips();
            }

        }


    }

    /**
     * Builds one dp task from the devId, dpId, dpValue and actionDisplay extras, stores it as a
     * new task through the data model manager, and requests a task refresh with -1. For example,
     * "true" stores Boolean true, "25" stores Integer 25 and "on" stores the string itself; an
     * empty dpValue leaves the map empty.
     */
    private void initAutoData() {
        //所有的手动添加都使用本地icon
        mView.displaySceneImage(null, null, null);

        String entityId = mContext.getIntent().getStringExtra("devId");
        String dpId = mContext.getIntent().getStringExtra("dpId");
        String dpValue = mContext.getIntent().getStringExtra("dpValue");
        String actionDisplay = mContext.getIntent().getStringExtra("actionDisplay");
        mContext.getIntent().getStringExtra("actionExcutor");

        Map<String, Object> taskMap = new HashMap<>();

        if (!TextUtils.isEmpty(dpValue)) {
            if (dpValue.equals("true")) {
                taskMap.put(dpId, true);
            } else if (dpValue.equals("false")) {
                taskMap.put(dpId, false);
            } else {
                // Digit-only strings become Integer. A negative or decimal value such as "-5" or
                // "2.5" fails the digit-only pattern and stays a String.
                if (isNumeric(dpValue)) {
                    taskMap.put(dpId, Integer.valueOf(dpValue));
                } else {
                    taskMap.put(dpId, dpValue);
                }
            }
        }
        SceneTask sceneTask = TuyaHomeSdk.getSceneManagerInstance().createDpTask(entityId, taskMap);

        Map<String, List<String>> displayNew = new HashMap<>();
        List<String> actionDisplaylist = new ArrayList<>();
        if (!TextUtils.isEmpty(actionDisplay)) {
            String[] dpValues;
            // Splits on an ASCII colon when one is present, otherwise on the full-width colon. For
            // example, "Switch:On" gives [Switch, On] under the dpId key, while ":" splits into an
            // empty array and leaves the list empty.
            if (actionDisplay.contains(":")) {
                dpValues = actionDisplay.split(":");
            } else {
                dpValues = actionDisplay.split("：");
            }

            if (dpValues.length > 0) {
                for (String value : dpValues) {
                    actionDisplaylist.add(value);
                }
            }
            displayNew.put(dpId, actionDisplaylist);
        }
        // The display map is set even when it is empty, so the task always carries a non-null
        // display map.
        sceneTask.setActionDisplayNew(displayNew);
        SceneDataModelManager.getInstance().sceneTaskCreate(null, sceneTask);
        SceneEventSender.updateSceneTask(-1);
    }

    /**
     * The pattern [0-9]* must match the whole string, so it accepts only ASCII digits and also
     * accepts an empty string. initAutoData calls it only with non-empty values.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Recommended scenes take their own delete path and skip the zigbee check. Otherwise, for a
     * scene that is not a local linkage and has no conditions, the first task on a zigbee
     * sub-device that has a mesh id and is marked local switches to a validated delete of all
     * tasks. Every other scene goes straight to deleteScene.
     */
    public void delete() {

        boolean hasZigbeeTask = false;
        if (mModel.getSceneBean().isRecommended()) {
            mModel.deleteRecommendScene();
            return;
        }

        List<SceneTask> sceneTasks = mModel.getAllSceneTaskList();
        SmartSceneBean smartSceneBean = mModel.getSceneBean();
        //不是本地联动且没有条件时，才检查zigbee本地动作
        if (!smartSceneBean.isLocalLinkage() && (smartSceneBean.getConditions() == null || smartSceneBean.getConditions().isEmpty())) {
            for (SceneTask sceneTask : sceneTasks) {
                String keyId = sceneTask.getEntityId();
                DeviceBean sceneDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(keyId);
                if (sceneDeviceBean != null) {
                    if (sceneDeviceBean.isZigBeeSubDev() && SceneUtil.isLocalSceneTask(sceneTask) && !TextUtils.isEmpty(sceneDeviceBean.getMeshId())) {
                        hasZigbeeTask = true;
                        break;
                    }
                }
            }
        }

        if (hasZigbeeTask) {
            //删除zigbee本地场景时，显示网关校验界面并删除所有动作
            mView.showDeleteZigbeeValidateView();
            // The validation view is shown before zigbeeAllDelete is called, and the whole task
            // list is passed in, not just the zigbee task that was found.
            mModel.zigbeeAllDelete(sceneTasks);
        } else {
            mModel.deleteScene();
        }
    }

    /**
     * Deletes through the model without the recommended or zigbee checks that delete performs.
     */
    public void modelDelete() {
        mModel.deleteScene();
    }

    /**
     * Lets outside callers mark the scene as changed, so that hasSceneEdit returns true.
     */
    public void sceneUpdate() {
        hasUpdate = true;
    }


    public void deleteTask(SceneTask task, int index) {
        // Removes the task from the model first and then redraws from the model's menu list, so
        // the view follows the model's state; index is passed through unchanged.
        mModel.deleteTask(task, index);
        mView.updateTaskList(mModel.getTaskMenuList());
        hasUpdate = true;
    }

    public Map<String, SmartSceneBean> getSceneMap() {
        return mModel.getSceneMap();
    }


    public void deleteCondition(SceneCondition condition, int index) {
        // Same order as deleteTask: the model changes first, then the condition list is redrawn
        // from the model.
        mModel.deleteCondition(condition, index);
        mView.updateConditionList(mModel.getConditionMenuList());
        hasUpdate = true;
    }

    /**
     * 前往设备动作选择页面
     */
    public void addTask(int type) {
        // Sorts existing tasks by executor so the chooser knows what is already used. Executors
        // starting with rule go to manualTask when they are exactly ruleTrigger and to smartTask
        // otherwise. Push and voice tasks only set flags, and every other task adds its executor
        // property keys to a per-entity dp list. For example, two dpIssue tasks on device A with
        // dps 1 and 2 give taskDevDp {A: [1, 2]}.
        List<SceneTask> sceneTasks = mModel.getAllSceneTaskList();
        List<SceneTask> smartTask = new ArrayList<>();
        List<SceneTask> manualTask = new ArrayList<>();
        Map<String, List<String>> taskDevDps = new HashMap<>();
        Intent intent = new Intent(mContext, ActionChooseActivity.class);
        for (SceneTask sceneTask : sceneTasks) {
            if (!TextUtils.isEmpty(sceneTask.getActionExecutor()) && sceneTask.getActionExecutor().startsWith("rule")) {
                if (TextUtils.equals(sceneTask.getActionExecutor(), "ruleTrigger")) {
                    manualTask.add(sceneTask);
                } else {
                    smartTask.add(sceneTask);
                }
            } else {
                if (TextUtils.equals(sceneTask.getActionExecutor(), "appPushTrigger")) {
                    intent.putExtra("isChoosePush", true);
                } else if (TextUtils.equals(sceneTask.getActionExecutor(), "mobileVoiceSend")) {
                    intent.putExtra("isChoosePhone", true);
                } else {  //组装单个设备已经选择的dp点
                    List<String> hasDpKeys = taskDevDps.get(sceneTask.getEntityId());
                    Map<String, Object> objectMap = sceneTask.getExecutorProperty();
                    // Keys accumulate across all tasks of the same entity, and a repeated dp key
                    // is kept twice because the value is a List.
                    if (hasDpKeys == null) {
                        hasDpKeys = new ArrayList<>();
                    }
                    if (objectMap != null) {
                        Set<String> keySet = objectMap.keySet();
                        hasDpKeys.addAll(keySet);
                    }
                    taskDevDps.put(sceneTask.getEntityId(), hasDpKeys);
                }
            }
        }
        intent.putExtra("type", type);
        // The lists and the map are ArrayList and HashMap instances, which is why the Serializable
        // casts hold.
        intent.putExtra("manualTask", (Serializable) manualTask);
        intent.putExtra("smartTask", (Serializable) smartTask);
        intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
        intent.putExtra("taskDevDp", (Serializable) taskDevDps);

        if (isRnZigbee) {
            intent.putExtra("isRNZigbee", true);
            intent.putExtra("gwId", mGatewayId);
        }
        if (isAllDevices) {
            intent.putExtra("create_scene_is_all_devices", true);
        }
        ActivityUtils.startActivity(mContext, intent, 0, false);
    }


    /**
     * Routes a condition to its edit page by entity type; condition types not handled below open
     * nothing. Every branch passes the scene id, and most also pass index.
     */
    public void editCondition(SceneCondition condition, int index) {
        int entityType = condition.getEntityType();
        if (entityType == ENTITY_TYPE_WEATHER) {
            boolean isWeatherValueCondition = false;
            // A weather condition is numeric when the first expression entry is a list whose third
            // element is an Integer, for example [["temp", "<", 20]]. Any cast failure is caught
            // and treated as the enum case.
            try {
                List<Object> objectList = condition.getExpr();
                if (objectList != null && objectList.size() > 0) {
                    List<Object> subList = (List<Object>) objectList.get(0);
                    if (subList.size() > 2 && subList.get(2) instanceof Integer) {
                        isWeatherValueCondition = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isWeatherValueCondition) {//天气数字类型
                Intent intent = new Intent(mContext, ConditionValueOperatorActivity.class);
                intent.putExtra("extra_condition_temp_id", index);
                intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
                intent.putExtra("extra_operate_data", JSONObject.toJSONString(condition));
                intent.putExtra("extra_is_edit", true);
                ActivityUtils.startActivity(mContext, intent, 0, false);
            } else {//天气枚举类型
                Intent intent = new Intent(mContext, ConditionOperateListActivity.class);
                //这里是条件临时ID，不是conditionId！
                intent.putExtra("extra_condition_temp_id", index);
                intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
                intent.putExtra("extra_task_data", JSONObject.toJSONString(condition));
                intent.putExtra("extra_is_edit", true);
                ActivityUtils.startActivity(mContext, intent, 0, false);
            }
        } else if (entityType == ENTITY_TYPE_TIMER) {
            //定时条件
            Intent intent = new Intent(mContext, ConditionTimerActivity.class);
            intent.putExtra("extra_condition_temp_id", index);
            intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
            // Passes the condition object itself rather than JSON, which compiles only because
            // SceneCondition is Serializable or Parcelable.
            intent.putExtra("extra_timer_condition", condition);
            ActivityUtils.startActivity(mContext, intent, 0, false);
        } else if (entityType == 9) {
            //人脸条件
            List<SceneCondition> conditionsList = mModel.getAllFaceConditions(condition.getEntityId());

            Intent intent = new Intent(mContext, FaceDetectActivity.class);
            intent.putExtra("devId", condition.getEntityId());
            intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
            intent.putExtra("extra_condtions_data", JSONObject.toJSONString(conditionsList));
            ActivityUtils.startActivity(mContext, intent, 0, false);

        } else if (entityType == 11) {
            //识别对象
            Intent intent = new Intent(mContext, DoorRecoginitionActivity.class);
            intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
            intent.putExtra("devId", condition.getEntityId());
            intent.putExtra("extra_condition_temp_id", index);
            intent.putExtra("extra_condtion_data", JSONObject.toJSONString(condition));
            ActivityUtils.startActivity(mContext, intent, 0, false);
        } else if (entityType == ENTITY_TYPE_PIR || entityType == ENTITY_TYPE_DEVICE || entityType == 13) {
            // Device conditions need a known device; an unknown one returns without opening
            // anything. The flags below are read from the schema of the condition's entity sub id.
            final DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(condition.getEntityId());
            if (deviceBean == null) {
                return;
            }
            Map<String, SchemaExt> schemaMap = SceneUtil.getSchemaMap(TuyaHomeSdk.getDataInstance()
                    .getDeviceBean(condition.getEntityId()));
            //百分比类型
            boolean isPercent = PercentUtils.isPercent(schemaMap, condition.getEntitySubIds());
            boolean isPercent1 = PercentUtils.isPercent1(schemaMap, condition.getEntitySubIds());

            //秒转小时
            boolean isSecndsToHour = SceneUtil.isSecndsToHour(schemaMap, condition.getEntitySubIds());

            //数值类型（精确控制）
            boolean isValueOperator = false;
            // A dp whose schema type is "value" opens the numeric operator page. Other types go to
            // the option list together with the percent and seconds-to-hour flags.
            Map<String, SchemaBean> schemaBeanMap = deviceBean.getSchemaMap();
            if (schemaBeanMap != null) {
                SchemaBean currentSchemaBean = schemaBeanMap.get(condition.getEntitySubIds());
                if (currentSchemaBean != null && TextUtils.equals("value", currentSchemaBean.getSchemaType())) {
                    isValueOperator = true;
                }
            }

            if (isValueOperator) {
                //精确控制
                Intent intent = new Intent(mContext, ConditionValueOperatorActivity.class);
                intent.putExtra("extra_is_edit", true);
                intent.putExtra("devId", condition.getEntityId());
                intent.putExtra("extra_condition_temp_id", index);
                intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
                intent.putExtra("extra_operate_data", JSONObject.toJSONString(condition));
                ActivityUtils.startActivity(mContext, intent, 0, false);
            } else {
                Intent intent = new Intent(mContext, ConditionOperateListActivity.class);
                intent.putExtra("devId", condition.getEntityId());
                //这里是条件临时ID，不是conditionId！
                intent.putExtra("extra_condition_temp_id", index);
                intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
                intent.putExtra("extra_task_data", JSONObject.toJSONString(condition));
                intent.putExtra("extra_operate_percent", isPercent);
                intent.putExtra("extra_operate_percent_1", isPercent1);
                intent.putExtra("extra_operate_second_to_hour", isSecndsToHour);
                ActivityUtils.startActivity(mContext, intent, 0, false);
            }

        } else if (entityType == 10) {   // 地理围栏
            // Geofence editing opens only when CountryUtils.isForeign returns true; otherwise a
            // not-supported toast is shown.
            if (CountryUtils.isForeign()) {
                Intent intent = new Intent(mContext, GeofenceSelectActivity.class);
                intent.putExtra("extra_condition_temp_id", index);
                intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
                intent.putExtra("extra_operate_data", JSONObject.toJSONString(condition));
                ActivityUtils.startActivity(mContext, intent, 0, false);
            } else {
                ToastUtil.shortToast(mContext, R.string.scene_android_not_support);
            }
        }
    }

    /**
     * Routes a task to its edit page by executor. Rule executors open template pages for manual or
     * smart scenes, notification executors open the push page, and delay, IR panel and device or
     * group dp tasks open their own screens. Executors not matched below do nothing.
     */
    public void editTask(SceneTask task, int requestCode, int index) {
        String sceneActionType = task.getActionExecutor();
        mModel.getTaskMenuList();

        if (!TextUtils.isEmpty(sceneActionType) && sceneActionType.startsWith("rule")) {
            SceneTask tmp;
            List<SceneTask> sceneTaskList = mModel.getAllSceneTaskList();
            List<SceneTask> smartTaskList = new ArrayList<>();
            // Collects every ruleTrigger task, so the manual chooser receives all currently chosen
            // scenes along with this task's entity id.
            if (TextUtils.equals(sceneActionType, "ruleTrigger")) {
                for (SceneTask sceneTask : sceneTaskList) {
                    if (!TextUtils.isEmpty(sceneTask.getActionExecutor()) && sceneTask.getActionExecutor().equals("ruleTrigger")) {
                        tmp = sceneTask;
                        smartTaskList.add(tmp);
                    }
                }
                Map<String, Object> bundle = new HashMap<>();
                //场景id
                bundle.put(DATA_ENTITY_ID, task.getEntityId());
                //已选择的场景列表
                bundle.put(DATA_SCENES, smartTaskList);
                bundle.put("extra_scene_id", mModel.getSceneBean().getId());
                TemplateActivityUtils.gotoActivity(ChooseManualActivity.class, mContext, "scene_choose_manual.mist", bundle, "family");
            } else {
                // Any other rule executor lists the ruleEnable and ruleDisable tasks together.
                for (SceneTask sceneTask : sceneTaskList) {
                    if (!TextUtils.isEmpty(sceneTask.getActionExecutor()) && (sceneTask.getActionExecutor().equals("ruleEnable") || sceneTask.getActionExecutor().equals("ruleDisable"))) {
                        tmp = sceneTask;
                        smartTaskList.add(tmp);
                    }
                }

                Map<String, Object> bundle = new HashMap<>();
                //自动化id
                bundle.put(DATA_ENTITY_ID, task.getEntityId());
                //已选择的自动化列表
                bundle.put(DATA_SCENES, smartTaskList);
                bundle.put("extra_scene_id", mModel.getSceneBean().getId());
                TemplateActivityUtils.gotoActivity(ChooseSmartActivity.class, mContext, "scene_choose_smart.mist", bundle, "family");
            }
        } else if (TextUtils.equals(sceneActionType, "appPushTrigger") ||
                TextUtils.equals(sceneActionType, "mobileVoiceSend") ||
                TextUtils.equals(sceneActionType, "smsSend")) {
            Intent intent = new Intent(mContext, PushOperatorActivity.class);
            List<SceneTask> sceneTaskList = mModel.getAllSceneTaskList();
            // Flags are set for every notification kind present in the scene, not only the one
            // that was tapped, so the page receives all of them.
            for (SceneTask sceneTask : sceneTaskList) {
                if (TextUtils.equals(sceneTask.getActionExecutor(), "appPushTrigger")) {
                    intent.putExtra("isChoosePush", true);
                }
                if (TextUtils.equals(sceneTask.getActionExecutor(), "mobileVoiceSend")) {
                    intent.putExtra("isChoosePhone", true);
                }
                if (TextUtils.equals(sceneTask.getActionExecutor(), "smsSend")) {
                    intent.putExtra("isChooseSms", true);
                }
            }
            intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
            ActivityUtils.startActivity(mContext, intent, 0, false);
        } else if (TextUtils.equals(sceneActionType, "delay")) {
            Intent intent = new Intent(mContext, DelayActivity.class);
            intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
            intent.putExtra("extra_task_temp_id", index);
            ActivityUtils.startActivity(mContext, intent, 0, false);
        } else if (TextUtils.equals(sceneActionType, "irIssueVii")) {
            AbsPanelCallerService panelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());

            String devId = task.getEntityId();

            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null) {
                // Copies the device through a JSON round trip, so that the UI value set below
                // changes only the copy and not the bean returned by the data instance.
                DeviceBean mDeviceBean = JSONObject.parseObject(JSONObject.toJSONString(deviceBean), DeviceBean.class);

                String uiExtraContent = task.getUiid();
                // The uiid JSON supplies id and android_online, joined with an underscore as the
                // panel UI value; for example, id "abc" and android_online "2" give "abc_2". Parse
                // or cast errors are printed, and the copy then keeps its UI value.
                if (!TextUtils.isEmpty(uiExtraContent)) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(uiExtraContent);
                        String id = (String) jsonObject.get("id");
                        String androidOnline = (String) jsonObject.get("android_online");
                        mDeviceBean.getProductBean().getUiInfo().setUi(id + "_" + androidOnline);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }


                // Extra properties are copied as strings, so every value must be a String for this
                // cast. The executor properties are added as JSON, along with the task index as
                // taskPosition.
                if (panelCallerService != null) {
                    Bundle bundle = new Bundle();
                    Map<String, Object> map = task.getExtraProperty();
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        bundle.putString(entry.getKey(), (String) entry.getValue());
                    }
                    bundle.putString("executorProperty", JSONObject.toJSONString(task.getExecutorProperty()));
                    bundle.putInt("taskPosition", index);
                    panelCallerService.goPanel(mContext, mDeviceBean, null, bundle);
                }
            }

        } else {
            // Group tasks parse the entity id as a long group id, and an unknown group returns
            // early. The first member device, if the group has any, is passed as devId.
            if (TextUtils.equals(task.getActionExecutor(), "deviceGroupDpIssue")) {
                Intent intent = new Intent(mContext, ActionCreateListActivity.class);
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.valueOf(task.getEntityId()));
                if (groupBean == null) {
                    return;
                }
                List<DeviceBean> beanList = groupBean.getDeviceBeans();

                if (beanList != null && !beanList.isEmpty()) {
                    intent.putExtra("devId", beanList.get(0).getDevId());
                }

                intent.putExtra("extra_task_data", JSONObject.toJSONString(task));
                intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
                intent.putExtra("extra_task_temp_id", index);
                intent.putExtra("extra_group_id", Long.valueOf(task.getEntityId()));
                intent.putExtra("extra_is_group", true);
                ActivityUtils.startActivity(mContext, intent, 0, false);
            } else if (TextUtils.equals(task.getActionExecutor(), "dpIssue")) {
                // Plain dp tasks need a known device, and an unknown device id returns without
                // opening the page.
                Intent intent = new Intent(mContext, ActionCreateListActivity.class);
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                if (deviceBean == null) {
                    return;
                }
                intent.putExtra("devId", task.getEntityId());
                intent.putExtra("extra_task_data", JSONObject.toJSONString(task));
                intent.putExtra("extra_scene_id", mModel.getSceneBean().getId());
                intent.putExtra("extra_task_temp_id", index);
                if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
                    intent.putExtra("extra_group_id", Long.valueOf(task.getEntityId()));
                    intent.putExtra("extra_is_group", true);
                }
                ActivityUtils.startActivity(mContext, intent, 0, false);
            }
        }
    }

    /**
     * True when the typed name differs from the model's name, when the model reports its own
     * edits, or when any path in this class set hasUpdate. equals is called on the view's name, so
     * getSceneName must not return null.
     */
    public boolean hasSceneEdit() {
        return (!mView.getSceneName().equals(mModel.getSceneName()) ||
                mModel.hasEdit() || hasUpdate);
    }

    /**
     * Pre-save check. A blank or all-space name opens the name dialog, flagged when the activity
     * is a ManualAddActivity, and an empty task list shows a toast. Conditions are not checked, so
     * a scene with tasks but no conditions passes.
     */
    protected boolean checkSceneIsOk() {
        String sceneName = mView.getSceneName();
        if (TextUtils.isEmpty(sceneName) || CommonUtil.isStringAllSpace(sceneName)) {
            mView.showEditNameDialog(mContext instanceof ManualAddActivity);
            return false;
        }
        List<SceneTask> tasks = mModel.getAllSceneTaskList();
        if (tasks == null || tasks.isEmpty()) {
            mView.showToast(R.string.actions_not_empty);
            return false;
        }
        return true;
    }

    //人脸条件
    @Override
    public void onEvent(SceneFaceConditionsGetModel bean) {
        // Answers a face-conditions request by sending back every face condition the model holds
        // for that device.
        String devId = bean.getDevId();
        List<SceneCondition> list = mModel.getAllFaceConditions(devId);

        SceneEventSender.sendFaceCondtionsData(list);
    }

    @Override
    public void onEvent(AddSceneNoticeTaskventModel model) {
        // A new notice task only redraws the task list; unlike the refresh events, it does not
        // call sceneHasEdit.
        hasUpdate = true;
        mView.updateTaskList(mModel.getTaskMenuList());
    }

    @Override
    public void onEvent(final SceneConditionRefreshModel bean) {
        // Marks both this presenter and the model as edited before redrawing the conditions from
        // the model.
        hasUpdate = true;
        mModel.sceneHasEdit();
        mView.updateConditionList(mModel.getConditionMenuList());
    }

    @Override
    public void onEventMainThread(final SceneTaskRefreshModel bean) {
        // Runs on the main thread. updateAction is called before getTaskMenuList, so the redraw
        // uses the model's updated actions.
        hasUpdate = true;
        mModel.sceneHasEdit();
        mModel.updateAction();
        mView.updateTaskList(mModel.getTaskMenuList());
    }

    @Override
    public void onEvent(final AddSceneListTaskEventModel model) {
        // Same as the notice-task handler: the task list is redrawn and the model's edit flag is
        // left unchanged.
        hasUpdate = true;
        mView.updateTaskList(mModel.getTaskMenuList());
    }

    @Override
    public void onEvent(final SceneModifyActionEventModel bean) {

    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus so that no events reach a destroyed presenter, then destroys
        // the model; the cast requires the model to be a BaseModel.
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        ((BaseModel) mModel).onDestroy();
    }

    @Override
    public void onEvent(UpdateEffectivePeriodModel bean) {
        // The view rereads the effective period itself, because the event payload is not used.
        hasUpdate = true;
        mView.updateEffectivePeriod();
    }

    public void setStickTop(boolean stickTop) {
        // Marks the scene updated before passing the flag to the model, so hasSceneEdit reports
        // the change.
        hasUpdate = true;
        mModel.setStickTop(stickTop);
    }

    public void setConditionType(int type) {
        // Marks the scene updated, stores the type in the model, then mirrors the same type in the
        // view.
        hasUpdate = true;
        mModel.setConditionType(type);
        mView.updateConditionType(type);
    }

}
