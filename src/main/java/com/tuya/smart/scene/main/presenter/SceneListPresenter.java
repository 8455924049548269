/*
 * Presents the scene list screen and relays between an ISceneListView and a SceneListModel. View
 * actions call the presenter, which asks the model for data, and the model answers by posting
 * Messages to mHandler, which handleMessage turns into view updates and bus events. The
 * constructor registers the presenter on the event bus, with the family and device services, and,
 * for Fragment views, with the scene manager; onDestroy undoes all of these registrations and
 * cancels the command timer, so it must be called when the view goes away. Running a scene splits
 * its actions between local Zigbee, gateway, online and direct local paths.
 */
package com.tuya.smart.scene.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.tuya.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver;
import com.tuya.smart.custom.toolbar.TuyaHomeToolbar;
import com.tuya.smart.custom.toolbar.TuyaHomeToolbarConfig;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.api.SceneDataService;
import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.AddSceneFromRecommandEvent;
import com.tuya.smart.scene.base.event.DeleteRecommandEvent;
import com.tuya.smart.scene.base.event.FragmentUpdateDataEvent;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.event.SceneListUpdateEvent;
import com.tuya.smart.scene.base.event.SceneTabSwitchEvent;
import com.tuya.smart.scene.base.event.model.AddSceneFromRecommandModel;
import com.tuya.smart.scene.base.event.model.DeleteRecommandModel;
import com.tuya.smart.scene.base.event.model.FragmentUpdateDataEventModel;
import com.tuya.smart.scene.base.event.model.SceneTabSwitchModel;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.manager.SceneTaskManager;
import com.tuya.smart.scene.base.utils.NetUtils;
import com.tuya.smart.scene.base.utils.SceneLocalExecuteUtils;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.edit.activity.ManualEditActivity;
import com.tuya.smart.scene.edit.activity.SmartAddActivity;
import com.tuya.smart.scene.edit.activity.SmartEditActivity;
import com.tuya.smart.scene.main.activity.MatrixSceneExecuteActivity;
import com.tuya.smart.scene.main.activity.RecommandActivity;
import com.tuya.smart.scene.main.activity.SceneSortActivity;
import com.tuya.smart.scene.main.activity.SmartCreateActivity;
import com.tuya.smart.scene.main.model.ISceneListModel;
import com.tuya.smart.scene.main.model.SceneListModel;
import com.tuya.smart.scene.main.model.SceneListUpdateModel;
import com.tuya.smart.scene.main.view.ISceneListView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.statapi.StatService;
import com.tuyasmart.stencil.event.EventSender;
import com.tuyasmart.stencil.event.SceneListModifyEvent;
import com.tuyasmart.stencil.event.SceneRefreshEvent;
import com.tuyasmart.stencil.event.UIUpdateEvent;
import com.tuyasmart.stencil.event.type.MainSceneViewUpdateModel;
import com.tuyasmart.stencil.event.type.SceneListModifyEventModel;
import com.tuyasmart.stencil.event.type.SceneRefreshModel;
import com.tuyasmart.stencil.event.type.UIUpdateEventModel;
import com.tuyasmart.stencil.utils.ActivityUtils;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SceneListPresenter extends BasePresenter implements SceneListModifyEvent, SceneRefreshEvent, UIUpdateEvent, SceneListUpdateEvent, FragmentUpdateDataEvent, SceneTabSwitchEvent, AddSceneFromRecommandEvent, DeleteRecommandEvent {

    /**
     * Request codes. REQUEST_SCENE_EDIT is also the UIUpdateEventModel type that makes
     * onEventMainThread refetch the list.
     */
    protected static final int REQUEST_SCENE_EDIT = 909;
    protected static final int REQUEST_SCENE_CREATE = 910;


    public static final String EXTRA_DEFAULT_BG = "defaultBg";
    public static final String EXTRA_DEV_ID = "devId";
    public static final String EXTRA_GATEWAY_ID = "gwId";
    public static final String EXTRA_IS_RN_ZIGBEE = "isRNZigbee";

    /**
     * Intent extras for the execute screen: the scene as a JSON string and the scene map as a
     * Serializable, both filled by showExecuteActivity and gotoLocalExcuteActivity.
     */
    public static final String EXTRA_EXECUTE_SCENE = "extra_execute_scene";
    public static final String EXTRA_SCENE_CONTAIN = "extra_scene_contain";

    /*
        存储在缓存中的key
     */
    private static final String LAST_GET_LIST_TIME = "last_get_recommend_list_time";

    /**
     * Message codes that the model posts to mHandler and that handleMessage dispatches on.
     */
    public static final int MSG_GET_SCENE_LIST_FAIL = 1234;
    public static final int MSG_GET_SCENE_LIST_SUCC = 1235;
    public static final int MSG_SCENE_EXECUTE_FAIL = 1236;
    public static final int MSG_SCENE_EXECUTE_SUCC = 1237;
    public static final int MSG_SCENE_DELETE_FAIL = 1238;
    public static final int MSG_SCENE_DELETE_SUCC = 1239;
    public static final int MSG_GET_RECOMMEND_SCENE_LIST_FAIL = 12341;
    public static final int MSG_GET_RECOMMEND_SCENE_LIST_SUCC = 12351;
    public static final int WHAT_UPDATE_SCENE_SUC = 20002;
    public static final int WHAT_UPDATE_SCENE_FAIL = 20003;
    public static final int WHAT_GET_DEFAULT_BG_SUC = 20005;
    /**
     * 12 h × 60 min × 60 s × 1000 ms = 43,200,000 ms. This is the least gap between two
     * recommendation refreshes in handleMessage.
     */
    private static final long TWELVE_HOURS = 43200000;

    public static final int WHAT_GET_FAMILIES_SUC = 2008;

    /**
     * Number of families, set from the WHAT_GET_FAMILIES_SUC message that the constructor's
     * requestFamilys call brings back. updateFamilyName treats a value of 1 or less as a
     * single-family account.
     */
    private int mCurrentFamilies = 0;

    public static final int EVENT_SCENE_DATA_MANUAL = 2002;
    public static final int EVENT_SCENE_DATA_SMART = 2003;
    /**
     * 手动情景
     */
    public static final int TYPE_SCENE_MANUAL = 0;
    /**
     * 自动化情景（定时器）
     */
    public static final int TYPE_SCENE_SMART = 1;
    /**
     * 自动化情景（设备）
     */
    public static final int TYPE_SCENE_SMART_CONDITION = 2;

    /**
     * Static, so every presenter instance shares it. WHAT_GET_DEFAULT_BG_SUC appends to it,
     * gotoAddSmartScene sends it to the add screen, and onDestroy of any instance clears it.
     */
    public static ArrayList<String> defualtBgs = new ArrayList<>();

    protected ISceneListModel mModel;
    protected ISceneListView mView;
    private final Activity mActivity;
    private StatService statService;
    /**
     * Static gate for the smart-update listener. Because it is static, setStart on one presenter
     * affects every instance.
     */
    private static boolean start=true;

    /**
     * Registered only when the view is a Fragment. On each update from the scene manager it
     * refetches the list, unless the start flag is false.
     */
    private ISmartUpdateListener mSmartUpdateListener = new ISmartUpdateListener() {
        @Override
        public void onSmartUpdateListener() {
            if(start){
                getSceneList();
            }
        }
    };
    private AbsFamilyService mAbsFamilyService;
    private AbsDeviceService mAbsDeviceService;

    public void setStart(boolean start) {
        SceneListPresenter.start = start;
    }

    /**
     * Does nothing when there is no family service or the current home id is 0. In manage-only
     * toolbar mode the name is always shown. Otherwise a home that still has the default name, in
     * an account with at most one family, shows its name only if it has rooms and hides the title
     * if not. Example: one family, default name, zero rooms → the title is hidden.
     */
    public void updateFamilyName() {
        if(mAbsFamilyService == null || 0L ==  mAbsFamilyService.getCurrentHomeId() ){
            return;
        }
        HomeBean homeBean=TuyaHomeSdk.newHomeInstance(mAbsFamilyService.getCurrentHomeId()).getHomeBean();
        if(showFamilyManageOnly()) {
            mView.updateFamilyName(mAbsFamilyService.getCurrentHomeName());
        }else {
            if (TextUtils.equals(mAbsFamilyService.getCurrentHomeName(), mActivity.getString(R.string.ty_home_default_home_name)) && mCurrentFamilies <= 1) {
                // homeBean may be null when the SDK has no cached home, and that case also hides
                // the title.
                if (null != homeBean && !homeBean.getRooms().isEmpty()) {
                    mView.updateFamilyName(mAbsFamilyService.getCurrentHomeName());
                } else {
                    mView.isShowFaimlyTitle(false);
                }
            } else {
                mView.updateFamilyName(mAbsFamilyService.getCurrentHomeName());
            }
        }



    }

    private Timer mCommandTimer;

    public SceneListPresenter(Activity activity, ISceneListView iSceneListView) {
        super(activity);
        mActivity = activity;
        // The model is given this presenter's handler, so every asynchronous result comes back
        // through handleMessage.
        mModel = new SceneListModel(activity, mHandler);
        mView = iSceneListView;
        statService = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());

        mAbsFamilyService = MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        // Only Fragment views receive automatic refreshes from scene manager updates; onDestroy
        // unregisters that listener unconditionally.
        if (iSceneListView instanceof Fragment) {
            regiseterSmartUpdateListener();
        }
        if (null != mAbsFamilyService){
            mAbsFamilyService.registerFamilyShiftObserver(observer);
            mAbsFamilyService.registerFamilyUpdateToolBarObserver(updateToolBarObserver);
        }

        mAbsDeviceService = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        if(null != mAbsDeviceService) {
            mAbsDeviceService.registerDeviceServiceListener(mDeviceServiceListener);
        }
        // Subscribes the onEvent and onEventMainThread handlers below; onDestroy unregisters them.
        TuyaSmartSdk.getEventBus().register(this);
        // Timer used by localExecute to space out mesh commands. onDestroy cancels it, after which
        // nothing more can be scheduled on it.
        mCommandTimer = new Timer();
        mAbsFamilyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // The family count arrives later as WHAT_GET_FAMILIES_SUC. Until then mCurrentFamilies
        // stays 0, which updateFamilyName treats as a single family.
        mModel.requestFamilys();
    }


    private void regiseterSmartUpdateListener() {
        TuyaHomeSdk.getSceneManagerInstance().registerSmartUpdateListener(mSmartUpdateListener);
    }

    public void onResume() {
        mView.checkDefaultSceneTip();
    }


    /**
     * Maps a run-status code to a string resource: 0 stays 0, meaning runnable; 1, 2 and 3 give
     * the offline, removed and abnormal messages; any other code gives -1. The method is static
     * and reads no state.
     */
    public static int analysisSceneStatus(int sceneCanRunCode) {
        int result = -1;
        switch (sceneCanRunCode) {
            case 0:
                result = 0;
                break;
            case 1:
                result = R.string.ty_smart_scene_all_device_offline;
                break;
            case 2:
                result = R.string.ty_smart_scene_all_device_remove;
                break;
            case 3:
                result = R.string.ty_smart_scene_all_device_abnor;
                break;
        }
        return result;

    }


    public void delete(SceneMenuBean bean) {
        mModel.delete(bean);

    }

    public void getSceneList() {
        getSceneListNeedRefresh(false);
    }

    /**
     * A plain refetch leaves the loading indicator alone. With needRefresh it also reloads scene
     * appearances and shows loading, which the success or failure message later ends with
     * loadFinish.
     */
    public void getSceneListNeedRefresh(boolean needRefresh) {
        mModel.requestSceneList();
        if (needRefresh) {
            SceneDataModelManager.getInstance().getSceneAppearances(null);
            mView.loadStart();
        }
    }

    public void getRecommendSceneList(){
        mModel.getRecommadSceneList();
    }

    /**
     * Returns true for every code handled here. Unknown codes go to the base presenter, which
     * decides the return value.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_GET_SCENE_LIST_FAIL:
                mView.loadFinish();
                break;
            // On success the loading state ends, the fragment and other list listeners are
            // notified, and the scene data service is told that data changed.
            case MSG_GET_SCENE_LIST_SUCC:
                mView.loadFinish();
                SceneEventSender.sendFragmentUpdata();
                EventSender.sendUpdateSceneList(null);
                long current = System.currentTimeMillis();
                long lastTime = PreferencesUtil.getLong(LAST_GET_LIST_TIME);
                //判断大于12小时才更新
                if (lastTime <= 0 || current - lastTime >= TWELVE_HOURS){
                    PreferencesUtil.set(LAST_GET_LIST_TIME,current);
                    wantMoreRecommand();
                }
                SceneDataService sceneDataService = (SceneDataService) MicroContext.findServiceByInterface(SceneDataService.class.getName());
                if (null != sceneDataService){
                    sceneDataService.sceneDataUpdate();
                }
                break;
            case MSG_GET_RECOMMEND_SCENE_LIST_SUCC:
                SceneEventSender.sendFragmentUpdataRecommend();
                break;
            case MSG_SCENE_DELETE_SUCC:
                mView.removeScene((SceneMenuBean) msg.obj);
                mView.loadFinish();
                break;
            case MSG_SCENE_EXECUTE_FAIL:
                break;
            case MSG_SCENE_EXECUTE_SUCC:
                mView.showToast(R.string.ty_smart_scene_start_succ);
                break;
            case MSG_SCENE_DELETE_FAIL:
                Result result = (Result) msg.obj;
                mView.showToast(result.getError());
                break;
            // Codes 6 and 7 both end loading and set the first-recommend flag; only 6 carries a
            // Result whose error text is shown.
            case 6:
                mView.loadFinish();
                result = (Result) msg.obj;
                mView.showToast(result.getError());
                mView.setFirstRecommand(true);
                break;
            case 7:
                mView.loadFinish();
                mView.setFirstRecommand(true);
                break;
            case WHAT_GET_FAMILIES_SUC:
                result = (Result) msg.obj;

                // Expects result.obj to hold an Integer family count, which the cast unboxes.
                mCurrentFamilies =(int)result.obj;

                break;
            case 5:
                mView.showToast((String) msg.obj);
                break;
            case WHAT_UPDATE_SCENE_SUC:
                break;
            case WHAT_UPDATE_SCENE_FAIL

                :
                Map<String, String> map = (Map<String, String>) ((Result) msg.obj).getObj();
                if (map != null) {
                    String error = map.get("error");
                    mView.updateFail(error);
                }
                break;
            case WHAT_GET_DEFAULT_BG_SUC:
                result = (Result) msg.obj;
                // The list is appended to the shared static list rather than replacing it. A null
                // payload adds nothing.
                ArrayList<String> ls = (ArrayList<String>) result.getObj();
                if (ls == null) {
                    ls = new ArrayList<>();
                }
                defualtBgs.addAll(ls);
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    @Override
    public void onEvent(SceneListModifyEventModel model) {
        // Refetches without the loading indicator or the appearance reload that
        // getSceneListNeedRefresh(true) adds.
        mModel.requestSceneList();
    }

    @Override
    public void onEvent(SceneRefreshModel model) {
        getSceneList();
    }

    public void execute(SmartSceneBean bean, boolean canEdit) {
        // A bean with a code but no id returns at once; the existing comment notes it has already
        // been executed.
        if (TextUtils.isEmpty(bean.getId()) && !TextUtils.isEmpty(bean.getCode())) {
            //code 以执行
            return;
        }
        int executeCode;
        // Status from the model: 0 runs the scene; 1 and 3 show a toast; -1 and 2 open the editor
        // if canEdit is true, or the no-permission dialog if not; any other value does nothing.
        switch (mModel.canSceneExecute(bean)) {
            case 0:
                executeCode = 0;
                break;
            case 1:
                executeCode = com.tuyasmart.stencil.R.string.ty_smart_scene_all_device_offline;
                break;
            case 3:
                executeCode = com.tuyasmart.stencil.R.string.ty_smart_scene_all_device_abnor;
                break;
            case -1:
            case 2:
                // 无法执行时进入编辑页或提示无权限
                if (canEdit) {
                    gotoEditManualScene(bean);
                } else {
                    mView.showNoPermissionDialog();
                }
                executeCode = -1;
                break;
            default:
                executeCode = -1;
                break;
        }
        if (executeCode == 0) {


            List<SceneTask> tasks = bean.getActions();
            // copyTasks keeps every original action, including notification tasks. The end of this
            // branch puts it back, so the removals below last only for the duration of the call.
            List<SceneTask> copyTasks = new ArrayList<>();
            if (tasks == null) {
                return;
            }
            copyTasks.addAll(tasks);
            List<SceneTask> tasksToRemove = new ArrayList<>();
            // Push, voice-call and SMS actions are taken off the bean's own action list, so the
            // dialog and every execution path see only device actions.
            for (SceneTask task : tasks) {
                if (TextUtils.equals(task.getActionExecutor(), "appPushTrigger") ||
                        TextUtils.equals(task.getActionExecutor(), "mobileVoiceSend") ||
                        TextUtils.equals(task.getActionExecutor(), "smsSend")) {
                    tasksToRemove.add(task);
                }
            }
            bean.getActions().removeAll(tasksToRemove);
            if (null != bean.getActions()) {
                bean.getActions().removeAll(tasksToRemove);
            }
            mView.showExecuteDialog(bean);
            List<SceneTask> tasksAlreadExecute = new ArrayList<>();
            boolean willExecuteLocalZigbee = false;

            //是否全部本地在线
            boolean isVideoAllLocalOnline = true;
            //存在特殊设备
            boolean isSpecialDeviceExist = false;
            // Classifies the full original list. Locally online Zigbee sub-device tasks that
            // qualify as local scene tasks are collected to run locally. A special executor type
            // forces online execution. Any group member or device that is not locally online
            // clears the all-local flag. Devices missing from the cache leave the flag unchanged.
            for (SceneTask task : copyTasks) {
                String devId = task.getEntityId();
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (null != deviceBean && deviceBean.isZigBeeSubDev() && deviceBean.getIsLocalOnline() && SceneUtil.isLocalSceneTask(task)) {
                    tasksAlreadExecute.add(task);
                    willExecuteLocalZigbee = true;
                }
                boolean isSpecialDevice = SceneTaskManager.getInstance().taskIsSpecialType(task.getActionExecutor());
                if (isSpecialDevice) {
                    isSpecialDeviceExist = true;
                }

                if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
                    //群组内任一设备不在本地在线
                    GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                    if (null != groupBean) {
                        List<DeviceBean> beans = groupBean.getDeviceBeans();
                        if (null != beans && !beans.isEmpty()) {
                            for (DeviceBean bean1 : beans) {
                                if (!bean1.getIsLocalOnline()) {
                                    isVideoAllLocalOnline = false;
                                }
                            }
                        }
                    }
                } else {
                    if (null != deviceBean) {
                        if (!deviceBean.getIsLocalOnline()) {
                            //当有任意的设备不在本地在线的时候
                            // 就走聚合通道
                            isVideoAllLocalOnline = false;
                        }
                    }
                }

            }

            // After this, the bean's actions are only the tasks still needing a path other than
            // the local Zigbee batch.
            bean.getActions().removeAll(tasksAlreadExecute);

            // For new local scenes the whole scene runs through the gateway by scene id, triggered
            // by the first dpIssue task found. Remaining actions are searched first, and the
            // locally collected ones only when none remain. If the searched list has no dpIssue
            // task, nothing runs.
            if (bean.isNewLocalScene()) {
                //如果有场景在线和不在线任务
                if (!bean.getActions().isEmpty()) {
                    for (SceneTask task : bean.getActions()) {
                        //走在线的逻辑
                        if (TextUtils.equals(task.getActionExecutor(), "dpIssue")) {
                            newZigbeeGateWayExecute(task, bean.getId());
                            break;
                        }
                    }

                    //全部都是本地任务
                } else {
                    for (SceneTask task : tasksAlreadExecute) {
                        //走本地的逻辑
                        if (TextUtils.equals(task.getActionExecutor(), "dpIssue")) {
                            //不调用接口了，走网关新版的逻辑
                            newZigbeeGateWayExecute(task, bean.getId());
                            break;
                        }
                    }
                }
            } else {
                // Older scenes run the local Zigbee batch first, then decide for the rest.
                // Example: one Wi-Fi device not locally online, a non-empty remainder and a usable
                // network → online execute. The same case without a network → local execute. Every
                // device locally online → local execute.
                if (willExecuteLocalZigbee) {
                    mModel.executeLocalZigbee(tasksAlreadExecute);
                }
                //存在特殊设备，走在线
                if (isSpecialDeviceExist) {
                    // mModel.execute receives the bean while its actions still exclude
                    // notification tasks and the locally run Zigbee tasks.
                    mModel.execute(bean);
                } else {
                    if (!isVideoAllLocalOnline) {
                        if (!bean.getActions().isEmpty()) {
                            //有网络时走在线执行
                            if (NetUtils.isNetSystemUsable(mActivity)) {
                                mModel.execute(bean);
                            } else {
                                localExecute(bean.getActions());
                            }
                        } else {

                            localExecute(bean.getActions());
                        }
                    } else {
                        localExecute(bean.getActions());
                    }
                }
            }
            //恢复列表
            bean.setActions(copyTasks);

        } else if (executeCode != -1) {
            // Reached only for status codes 1 and 3, whose resource ids are shown as a toast.
            mView.showToast(executeCode);
        }

    }

    /**
     * Sends each action straight to its device or group. Tasks that are neither groups nor locally
     * executable types are skipped silently.
     */
    private void localExecute(List<SceneTask> actions) {
        //群组本地执行
        for (int i = 0; i < actions.size(); i++) {
            final SceneTask task = actions.get(i);
            if (TextUtils.equals(task.getActionExecutor(), "deviceGroupDpIssue")) {
                // 群组下发命令
                final GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                if (null != groupBean) {
                    final JSONObject jsonObject = new JSONObject(task.getExecutorProperty());
                    // Type 1 groups with a mesh id go through SIG mesh when the SDK knows that
                    // mesh, and through the other mesh path otherwise. Every other group uses the
                    // plain group call.
                    if (!TextUtils.isEmpty(groupBean.getMeshId()) && groupBean.getType() == 1) {
                        if (TuyaHomeSdk.getSigMeshInstance().getSigMeshBean(groupBean.getMeshId()) != null) {
                            SceneLocalExecuteUtils.sigMeshGoupExecute(groupBean, jsonObject.toJSONString());
                        } else {
                            SceneLocalExecuteUtils.meshGoupExecute(groupBean, jsonObject.toJSONString());
                        }
                    } else {
                        SceneLocalExecuteUtils.groupExecute(groupBean, jsonObject.toJSONString());
                    }
                }
            } else if (SceneTaskManager.getInstance().taskIsCanLocalExecute(task.getActionExecutor())) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                if (null != deviceBean) {
                    final JSONObject jsonObject = new JSONObject(task.getExecutorProperty());
                    // BLE mesh commands are delayed by i × 350 ms. Example: the action at index 2
                    // fires after 700 ms. The index counts all actions, not only mesh ones. A BLE
                    // mesh device that is neither blue mesh nor SIG mesh gets no command.
                    if (deviceBean.isBleMesh()) {
                        //在timer里执行

                        TimerTask timerTask = null;
                        if (deviceBean.isBlueMesh()) {
                            timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    SceneLocalExecuteUtils.meshDeviceExecute(deviceBean, jsonObject.toJSONString());
                                }
                            };
                        } else if (deviceBean.isSigMesh()) {
                            timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    SceneLocalExecuteUtils.sigMeshDeviceExecute(deviceBean, jsonObject.toJSONString());
                                }
                            };
                        }
                        if (null != timerTask) {
                            mCommandTimer.schedule(timerTask, i * 350);
                        }
                    } else {
                        //加工一下
                        if (TextUtils.equals("irIssueVii", task.getActionExecutor())) {
                            // The property map is copied so that decodeRaw rewrites the copy and
                            // leaves the task's own map unchanged.
                            Map<String, Object> objectMap = new HashMap<>();
                            objectMap.putAll(task.getExecutorProperty());
                            SceneLocalExecuteUtils.decodeRaw(deviceBean.devId, objectMap);
                            SceneLocalExecuteUtils.wifiDeviceExecute(deviceBean.devId, new JSONObject(objectMap).toJSONString());
                        } else {
                            SceneLocalExecuteUtils.wifiDeviceExecute(deviceBean.devId, jsonObject.toJSONString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Works out the gateway mesh id. For a SIG mesh device it is the parent device id, or empty if
     * the parent is not cached; otherwise it is the device's own mesh id. An empty id sends
     * nothing. Otherwise the scene runs locally on the gateway when the device is locally online,
     * and online when it is not.
     */
    private void newZigbeeGateWayExecute(SceneTask task, String sceneId) {
        String devId = task.getEntityId();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            String meshId;
            if (deviceBean.isSigMesh()) {
                String pid = deviceBean.getParentId();
                DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(pid);
                if (bean == null) {
                    pid = "";
                }
                meshId = pid;
            } else {
                meshId = deviceBean.getMeshId();
            }
            if (!TextUtils.isEmpty(meshId)) {
                if (deviceBean.getIsLocalOnline()) {
                    mModel.executeLocalZigbeeNew(meshId, sceneId);
                } else {
                    mModel.executeSceneOnline(meshId, sceneId);
                }
            }

        }
    }

    /**
     * Returns the model's list, not the static defualtBgs field. setDefualtBgs replaces that
     * static field for every instance.
     */
    public ArrayList<String> getDefaultBgs() {
        return mModel.getDefaultBgs();
    }

    public void setDefualtBgs(ArrayList<String> defualtBgs) {
        SceneListPresenter.defualtBgs = defualtBgs;
    }

    public void requestDefaultBgs() {
        mModel.requestDefaultBgs();
    }

    public void createSmart() {
        Intent intent = new Intent(mActivity, SmartCreateActivity.class);
        ActivityUtils.startActivity(mActivity, intent, 0, false);

    }

    /**
     * A null bean does nothing. When the scene is cached, that cached bean's conditions are
     * overwritten with a single entity-type-99 condition and it becomes the current edit bean.
     * When it is not cached, the editor still opens, but the current edit bean is left as it was.
     */
    public void gotoEditManualScene(SmartSceneBean bean) {
        if (bean == null) {
            return;
        }
        Intent intent = ManualEditActivity.getEditManualActivityIntent(mActivity);
        SmartSceneBean curSmartSceneBean = SceneDataModelManager
                .getInstance().getSmartSceneBeanBySceneId(bean.getId());
        if (curSmartSceneBean != null) {

            //针对条件为空的判断为手动化场景
            List<SceneCondition> conditions = new ArrayList<>();
            SceneCondition manuCondition = new SceneCondition();
            manuCondition.setEntityType(99);
            conditions.add(manuCondition);
            curSmartSceneBean.setConditions(conditions);

            SceneDataModelManager.getInstance().setCurEditSmartSceneBean(curSmartSceneBean);

        }
        intent.putExtra("imageUri", bean.getBackground());
        ActivityUtils.startActivity(mActivity, intent, 3, false);
    }

    public void gotoAddSmartScene() {
        Intent intent = SmartAddActivity.getAddSmartActivityIntent(mActivity);
        intent.putExtra(EXTRA_DEFAULT_BG, defualtBgs);
        ActivityUtils.startActivity(mActivity, intent, 3, false);

    }


    public void gotoEditSmartScene(SmartSceneBean bean) {
        if (bean == null) {
            return;
        }
        Intent intent = SmartEditActivity.getEditSmartActivityIntent(mActivity);
        SmartSceneBean curSmartSceneBean = SceneDataModelManager.getInstance().getSmartSceneBeanBySceneId(bean.getId());
        if (curSmartSceneBean != null) {
            SceneDataModelManager.getInstance().setCurEditSmartSceneBean(curSmartSceneBean);

        }

        // The editor receives the background only through the intent; the full scene comes from
        // SceneDataModelManager's current edit bean set just above.
        intent.putExtra("imageUri", bean.getBackground());
        ActivityUtils.startActivity(mActivity, intent, 3, false);
    }


    @Override
    public void onEventMainThread(UIUpdateEventModel event) {
        // Reacts only to edit results. When the model has no top scene, a main-view update event
        // is posted first, and the list is then refetched.
        if (event.getTpye() == REQUEST_SCENE_EDIT) {
            if (!mModel.hasTopScene()) {
                TuyaSdk.getEventBus().post(new MainSceneViewUpdateModel(1000));
            }
            getSceneList();
        }
    }

    public Map<String, SmartSceneBean> getSceneMap() {
        return mModel.getSceneMap();
    }

    @Override
    public void onEvent(SceneListUpdateModel sceneListUpdateModel) {
        // Passes the scene id and new enabled state straight to the model, with no refetch.
        mModel.updateSceneList(sceneListUpdateModel.getEntityId(), sceneListUpdateModel.isEnable());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (defualtBgs != null) {
            defualtBgs.clear();
        }
        TuyaSmartSdk.getEventBus().unregister(this);
        if (mModel != null) {
            mModel.onDestroy();
        }
        if (mSmartUpdateListener != null) {
            TuyaHomeSdk.getSceneManagerInstance().unRegisterSmartUpdateListener(mSmartUpdateListener);
            mSmartUpdateListener = null;
        }
        if (mAbsFamilyService != null){
            mAbsFamilyService.unRegisterFamilyShiftObserver(observer);
            mAbsFamilyService.unRegisterFamilyUpdateToolBarObserver(updateToolBarObserver);
        }

        if (mAbsDeviceService != null) {
            mAbsDeviceService.unregisterDeviceServiceListener(mDeviceServiceListener);
        }

        if(mCommandTimer != null){
            mCommandTimer.cancel();

        }
        TuyaHomeSdk.getSceneManagerInstance().onDestroy();
    }

    /**
     * Logs a stat event, then returns silently when there is no home. Admins open the sort screen
     * for page 0 or 1 only; non-admins see the permission dialog; a null home bean does nothing.
     */
    public void showSortScene(int pageIndex) {
        if(statService!=null){
            statService.event("4JCV9KIyRh5GDTnfazwPP");
        }
        if (SceneUtil.getHomeId() == 0){
            return;
        }
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtil.getHomeId()).getHomeBean();
        if (homeBean != null) {
            if (homeBean.isAdmin()) {
                if (pageIndex == 0) {
                    gotoSortActivity(0);
                } else if (pageIndex == 1) {
                    gotoSortActivity(1);
                }
            } else {
                mView.showNoPermissionDialog();
            }
        }
    }

    public void gotoSortActivity(int pageIndex) {
        if(pageIndex==0) {
            if (statService != null) {
                statService.event("4CaLmZEldK93aOKPRq9YV");
            }
        }else {
            if(statService!=null){
                statService.event("4rq8QbbcR31aS27nxmkc3");
            }
        }
        Intent intent = new Intent(mActivity, SceneSortActivity.class);
        intent.putExtra("type", pageIndex);
        ActivityUtils.startActivity(mActivity, intent, 3, false);
    }

    /**
     * Unlike showSortScene, a missing home shows the permission dialog. Both page indexes open the
     * same add screen and differ only in the stat event logged.
     */
    public void addScene(int pageIndex) {
        // 判断管理员权限
        if(SceneUtil.getHomeId() == 0){
            mView.showNoPermissionDialog();
            return;
        }
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtil.getHomeId()).getHomeBean();
        if (homeBean != null) {
            if (homeBean.isAdmin()) {
                if (pageIndex == 0) {
                    if (statService != null) {
                        statService.event("4r9R9pVxNM9AkwTIIPvxV");
                    }
                        gotoAddSmartScene();
                } else if (pageIndex == 1) {
                    if (statService != null) {
                        statService.event("4sMshuPBw0LCqggndRDTo");
                    }
                    gotoAddSmartScene();
                }
            } else {
                mView.showNoPermissionDialog();
            }
        }

    }

    public void switchSmartClick(SmartSceneBean bean) {
        // The stat event depends on the enabled state before the model toggles it.
        if(bean.isEnabled()){
            if (statService != null) {
                statService.event("4E4qq5oF9Xtm4RS51VbIn");
            }
        }else{
            if (statService != null) {
                statService.event("4BLsLTOqS52dfV04KBOva");
            }
        }
        mModel.updateSmartEnable(bean);
    }

    public void switchSmartWithTime(SmartSceneBean bean, int isStop) {
        mModel.enableSceneWithTime(bean, isStop);
    }

    public void showExecuteActivity(SmartSceneBean bean) {
        // A SceneMainService may name another execute activity, which is loaded by reflection.
        // With no service, an empty name or a class that cannot be found, the built-in execute
        // activity is used.
        try {
            SceneMainService sceneMainService = (SceneMainService) MicroContext.getServiceManager().findServiceByInterface(SceneMainService.class.getName());
            if (sceneMainService == null || TextUtils.isEmpty(sceneMainService.getSceneExecuteActivity())) {
                gotoLocalExcuteActivity(bean);
            } else {
                Class executeClass = Class.forName(sceneMainService.getSceneExecuteActivity());
                Intent intent = new Intent(mActivity, executeClass);
                intent.putExtra(EXTRA_EXECUTE_SCENE, JSONObject.toJSONString(bean));
                intent.putExtra(EXTRA_SCENE_CONTAIN, (Serializable) getSceneMap());
                ActivityUtils.startActivity(mActivity, intent, 5, false);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            gotoLocalExcuteActivity(bean);

        }

    }

    private void gotoLocalExcuteActivity(SmartSceneBean bean) {
        Intent intent = new Intent(mActivity, MatrixSceneExecuteActivity.class);
        intent.putExtra(EXTRA_EXECUTE_SCENE, JSONObject.toJSONString(bean));
        intent.putExtra(EXTRA_SCENE_CONTAIN, (Serializable) getSceneMap());
        ActivityUtils.startActivity(mActivity, intent, 5, false);
    }

    @Override
    public void onEvent(FragmentUpdateDataEventModel event) {
        // Recommendation updates refresh the recommendation list; every other update refreshes the
        // scene list.
        if (event.isRecommend()){
            mView.updateaRecommendList();
        }else {
            mView.updateSceneList();
        }
    }

    public void onSpeechClick() {
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "speech"));
        StatService statService = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event("44roGFQqs6YEKgldNr01u");
        }
    }


    /**
     * A scene with no conditions is treated as manual: it gets a type-99 condition, is marked top
     * and becomes the current edit bean. Otherwise it is enabled when it has several conditions,
     * or one condition of any type other than 99. Example: a single type-99 condition leaves it
     * unchanged. A null bean is passed along as-is.
     */
    public void gotoRecommandDetailActivity(SmartSceneBean bean,int stype) {
        Intent intent = new Intent(mActivity, RecommandActivity.class);
        if (bean != null && (bean.getConditions() == null || bean.getConditions().isEmpty())) {
            //针对条件为空的判断为手动化场景
            List<SceneCondition> conditions = new ArrayList<>();
            SceneCondition manuCondition = new SceneCondition();
            manuCondition.setEntityType(99);
            conditions.add(manuCondition);
            bean.setConditions(conditions);
            // 手动场景推荐
            bean.setTop(true);
            SceneDataModelManager.getInstance().setCurEditSmartSceneBean(bean);
        } else {
            if (bean != null && bean.getConditions().size() > 1){
                bean.setEnabled(true);
            }else if (bean != null && bean.getConditions().size() == 1){
                if (bean.getConditions().get(0).getEntityType() != 99){
                    bean.setEnabled(true);
                }
            }
        }

        intent.putExtra("recommand_data",bean);
        intent.putExtra("recommand_type",stype);
        ActivityUtils.startActivity(mActivity, intent, 3, false);
    }

    public void wantMoreRecommand() {
        // Called from the list-success handler at most once per 12-hour window.
        mModel.requestRecomMore();
    }

    @Override
    public void onEvent(SceneTabSwitchModel sceneTabSwitchModel) {
        // Manual scenes use tab 0 and automations tab 1. The false argument differs from the true
        // that onFamilyShift passes.
        if(sceneTabSwitchModel.isManaul){
            mView.switchTabByPos(0, false);
        }else{
            mView.switchTabByPos(1, false);
        }

    }

    @Override
    public void onEvent(AddSceneFromRecommandModel addSceneFromRecommandModel) {
        getRecommendSceneList();
    }

    public void onHeaderClicked() {
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "personal_info"));
    }

    @Override
    public void onEvent(DeleteRecommandModel deleteRecommandModel) {
        mView.showAnimTip(mActivity.getString(R.string.ty_scene_recom_not_interest_toast));
    }

    /**
     * The family service reports whether a family exists, and the view shows or hides the title to
     * match.
     */
    private OnFamilyUpdateToolBarObserver updateToolBarObserver = new OnFamilyUpdateToolBarObserver() {
        @Override
        public void onToolbarUpdate(boolean hasFamily) {
            mView.isShowFaimlyTitle(hasFamily);
        }
    };

    public boolean showFamilyManageOnly(){
        TuyaHomeToolbarConfig tuyaHomeToolbarConfig= TuyaHomeToolbar.getDefault().getConfig();
        // Without a toolbar config this is false, so updateFamilyName uses its default-name rules.
        return tuyaHomeToolbarConfig != null ? tuyaHomeToolbarConfig.showFamilyManageOnly() : false;
    }
    /**
     * Family-change callbacks registered in the constructor. Only the name, list-change and shift
     * callbacks act.
     */
    private OnFamilyChangeExObserver2 observer = new OnFamilyChangeExObserver2(){

        @Override
        public void onCurrentFamilyNameChanged(String name){
            mView.updateFamilyName(name);
        }
        @Override
        public void onNotifyNoneFamily(boolean isFromSwitchFamily) {
        }

        @Override
        public void onCurrentFamilyRemoved(long homeId, String homeName, boolean shouldNotify) {
        }

        @Override
        public void onNotifyAvailableFamiliesChanged(List<HomeBean> availableHomeList, HomeBean currentHome) {
            // The current home's name wins. Without one, a single available home's name is shown
            // only in manage-only toolbar mode.
            if (null != currentHome) {
                mView.updateFamilyName(currentHome.getName());
            } else {
                if(showFamilyManageOnly()&&(availableHomeList!=null && availableHomeList.size()==1)){
                    HomeBean homeBean=availableHomeList.get(0);
                    mView.updateFamilyName(homeBean.getName());
                }
            }

        }

        @Override
        public void onFamilyShift(long homeId, String homeName) {
            // The name is always updated. For a real home the cached scenes are cleared before
            // both lists are refetched, so the old home's scenes do not stay in the cache. The
            // first tab is always selected.
            mView.updateFamilyName(homeName);
            if ( 0 != homeId){
                SceneDataModelManager.getInstance().clearSceneMap();
                getSceneList();
                getRecommendSceneList();
            }
            mView.switchTabByPos(0,true);

        }

        @Override
        public void onNotifyNoneFamily() {

        }
    };

    /**
     * Only device removal and group dissolution trigger a list refetch; every other callback is
     * empty.
     */
    private OnDeviceServiceListener mDeviceServiceListener = new OnDeviceServiceListener() {

        @Override
        public void onDeviceAdd(String s) {

        }

        @Override
        public void onDeviceRemoved(String s) {
            getSceneList();
        }

        @Override
        public void onDeviceNameChanged(String s, String s1) {

        }

        @Override
        public void onGroupAdd(long l) {

        }

        @Override
        public void onGroupDissolved(long l) {
            getSceneList();
        }

        @Override
        public void onGroupNameChanged(long l, String s) {

        }

        @Override
        public void onShareDeviceChanged(List<DeviceBean> list) {

        }

        @Override
        public void onShareFamilyRemoved() {

        }

        @Override
        public void onShareGroupChanged(List<GroupBean> list) {

        }
    };
}
