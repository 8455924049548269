/*
 * Backs a scene widget. Device, family, scene-data and event-bus notifications all funnel into a
 * refresh that asks the family service for the current family, loads that home's scenes, keeps
 * only those without conditions and hands them to the view. Tapping a scene splits its actions
 * into locally runnable ZigBee tasks and the rest: local tasks run through a local scene, and the
 * cloud scene runs unless every action was local. A per-scene status map then steps EXECUTING,
 * EXECUTED or EXECUTE_FAIL, then NORMAL on the main-thread handler, and each step is pushed to
 * SceneDataManager and the view. Listeners are registered in the constructor and on login, and
 * removed on logout and in onDestroy.
 */
package com.tuya.smart.scenewidget.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.api.SceneDataService;
import com.tuya.smart.scene.api.SceneDataUpdateListener;
import com.tuya.smart.scenewidget.SceneDataManager;
import com.tuya.smart.scenewidget.bean.ShortcutCommandBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;
import com.tuya.smart.scenewidget.iview.SceneContract;
import com.tuya.smart.scenewidget.utils.SceneUtils;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuyasmart.stencil.event.UIUpdateEvent;
import com.tuyasmart.stencil.event.type.UIUpdateEventModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SceneWidgetPresenter implements SceneContract.Presenter, UIUpdateEvent {

    private static final String TAG = "SceneWidgetPresenter";

    /**
     * Per-scene execution state. NORMAL is idle; hasExecuting treats each of the other three as
     * busy, so no new execution starts until every scene is back to NORMAL.
     */
    public enum ExecuteStatus {
        EXECUTING,
        EXECUTED,
        EXECUTE_FAIL,
        NORMAL
    }

    private SceneContract.View mView;

    /**
     * Keyed by scene id. Entries are never removed, only reset to NORMAL, and the whole map is
     * handed to SceneDataManager on each change.
     */
    private HashMap<String, ExecuteStatus> executor;
    /**
     * Start time of the current run per scene; notifyResult reads it to keep EXECUTING visible for
     * at least one second.
     */
    private HashMap<String, Long> executorTime;
    /**
     * Bound to the main looper, so the delayed status changes in notifyResult run on the main
     * thread.
     */
    private Handler mHandler;

    private AbsDeviceService mDeviceService;
    private AbsFamilyService mFamilyService;
    private SceneDataService mSceneDataService;

    /**
     * Sets the title, then makes sure the home's details are loaded before listing scenes. Both
     * the success and the error path call getSceneList, so a refresh always follows.
     */
    private OnCurrentFamilyGetter mGetter = new OnCurrentFamilyGetter() {
        @Override
        public void onCurrentFamilyInfoGet(long id, String name) {
            L.d(TAG, "onCurrentFamilyInfoGet() called with: id = [" + id + "], name = [" + name + "]");
            mView.updateTitle(name);
            // A null HomeBean means the home's details are not yet at hand, so they are fetched
            // first; otherwise the list is loaded at once.
            if (TuyaHomeSdk.newHomeInstance(id).getHomeBean() == null) {
                TuyaHomeSdk.newHomeInstance(id).getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean homeBean) {
                        L.d(TAG, "onSuccess() called with: homeBean.getName() = [" + homeBean.getName() + "]");
                        getSceneList();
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
     * Only a dissolved group or a removed device triggers a refresh; every other device or group
     * event is ignored.
     */
    private OnDeviceServiceListener onDeviceServiceListener = new OnDeviceServiceListener() {
        @Override
        public void onGroupDissolved(long groupId) {
            L.d(TAG, "onGroupDissolved() called with: groupId = [" + groupId + "]");
            dataUpdate();
        }

        @Override
        public void onDeviceRemoved(String devId) {
            L.d(TAG, "onDeviceRemoved() called with: devId = [" + devId + "]");
            dataUpdate();
        }

        @Override
        public void onGroupNameChanged(long groupId, String name) {

        }

        @Override
        public void onDeviceAdd(String devId) {

        }

        @Override
        public void onShareFamilyRemoved() {

        }

        @Override
        public void onGroupAdd(long groupId) {

        }

        @Override
        public void onDeviceNameChanged(String devId, String name) {

        }

        @Override
        public void onShareDeviceChanged(List<DeviceBean> devBeans) {

        }

        @Override
        public void onShareGroupChanged(List<GroupBean> groupBeans) {

        }
    };


    /**
     * A shift to family id 0 is treated as having no home, matching the zero-id check in
     * getSceneList.
     */
    private OnFamilyChangeObserver observer = new OnFamilyChangeExObserver() {

        @Override
        public void onNotifyNoneFamily() {
            mView.noHome();
        }

        @Override
        public void onFamilyShift(long id, String name) {
            L.d(TAG, "onFamilyShift() called with: familyId = [" + id + "], familyName = [" + name + "]");
            if (id == 0) {
                mView.noHome();
            } else {
                dataUpdate();
            }
        }

        @Override
        public void onCurrentFamilyNameChanged(String name) {

        }

        @Override
        public void onCurrentFamilyRemoved(long id, String name, boolean isShared) {

        }
    };

    private SceneDataUpdateListener sceneDataUpdateListener = new SceneDataUpdateListener() {
        @Override
        public void onSceneDataUpdate() {
            L.i(TAG, "onSceneDataUpdate: ");
            dataUpdate();
        }
    };

    /**
     * Binds the view and registers on the SDK event bus. Any service lookup may return null, and
     * each null service is skipped here and in every later register or unregister call.
     */
    public SceneWidgetPresenter(Context context, SceneContract.View view) {
        mView = view;
        mView.setPresenter(this);
        TuyaSdk.getEventBus().register(this);
        executor = new HashMap<>();
        executorTime = new HashMap<>();
        mHandler = new Handler(Looper.getMainLooper());

        mDeviceService = MicroContext.findServiceByInterface(AbsDeviceService.class.getName());
        mFamilyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        mSceneDataService = MicroContext.findServiceByInterface(SceneDataService.class.getName());
        if (mDeviceService != null) {
            mDeviceService.registerDeviceServiceListener(onDeviceServiceListener);
        }
        if (mFamilyService != null) {
            mFamilyService.registerFamilyShiftObserver(observer);
        }
        if (mSceneDataService != null) {
            mSceneDataService.registerSceneDataUpdateListener(sceneDataUpdateListener);
        }
    }

    /**
     * Single entry point for all change notifications. The refresh is asynchronous and goes
     * through mGetter.
     */
    private void dataUpdate() {
        requestSceneList();
    }

    @Override
    public void requestSceneList() {
        if (mFamilyService != null) {
            mFamilyService.requestCurrentFamilyInfo(mGetter);
        }
    }

    @Override
    public void onEventMainThread(UIUpdateEventModel bean) {
        L.d(TAG, "onEventMainThread() called with: bean = [" + bean + "]");
        dataUpdate();
    }

    public void getSceneList() {
        // With no current home id or no scene manager, the view shows the no-home state and no
        // request is made.
        if (SceneUtils.getHomeId() == 0 || TuyaHomeSdk.getSceneManagerInstance() == null) {
            mView.noHome();
            return;
        }
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(SceneUtils.getHomeId(), new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> sceneBeans) {
                // A null result is treated as empty, so the view still receives an empty grid.
                if (sceneBeans == null) {
                    sceneBeans = new ArrayList<>();
                }
                final List<WidgetItemBean> arrayList = new ArrayList<>(sceneBeans.size());
                for (SceneBean sceneBean : sceneBeans) {
                    // Smart和手动场景，排除联动场景
                    if (sceneBean.getConditions() == null || sceneBean.getConditions().size() == 0) {
                        WidgetItemBean widgetItemBean = new WidgetItemBean();
                        widgetItemBean.setName(sceneBean.getName());
                        widgetItemBean.setId(sceneBean.getId());
                        widgetItemBean.setIconUrl(sceneBean.getBackground());
                        // Every kept scene is shown switched on and online; these flags are not
                        // read from the scene.
                        widgetItemBean.setSwitchOn(true);
                        widgetItemBean.setOnline(true);
                        widgetItemBean.setActions(sceneBean.getActions());
                        widgetItemBean.setCoverIcon(sceneBean.getCoverIcon());
                        widgetItemBean.setDisplayColor(sceneBean.getDisplayColor());
                        arrayList.add(widgetItemBean);
                    }
                }
                mView.updateGridView(arrayList);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void operateOpenScene(ShortcutCommandBean item) {
        operateScene(item.getId());
    }


    /**
     * 只有本地任务时，以本地执行结果为准；否则以云端执行结果为准
     */
    private void operateScene(final String sceneId) {
        // The guard spans every scene and the whole status cycle. A tap during another scene's
        // one-second EXECUTED display is dropped, because that entry is not yet NORMAL.
        if (hasExecuting()) {
            L.e(TAG, "operateOpenScene: already executing");
            return;
        }
        final List<SceneTask> tasks = new ArrayList<>();
        List<SceneTask> actions = null;
        // Actions come from the widget data cached in SceneDataManager, not from a fresh request.
        // An unknown id leaves actions empty.
        List<WidgetItemBean> stubs = SceneDataManager.getInstance().getData();
        WidgetItemBean widgetItemBean = null;
        for (WidgetItemBean stub : stubs) {
            if (TextUtils.equals(stub.getId(), sceneId)) {
                widgetItemBean = stub;
                break;
            }
        }
        if (widgetItemBean != null) {
            if (widgetItemBean.getActions() != null) {
                // Copied so that removeAll below does not alter the cached bean's action list.
                actions = new ArrayList<>(widgetItemBean.getActions());
            }
        }
        if (actions == null) {
            actions = new ArrayList<>();
        }
        for (SceneTask sceneTask : actions) {
            String entityId = sceneTask.getEntityId();
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
            // A task counts as local only if its device is a ZigBee sub-device, is online locally,
            // and SceneUtils accepts the task as local.
            if (deviceBean != null && deviceBean.isZigBeeSubDev()
                    && deviceBean.getIsLocalOnline() && SceneUtils.isLocalSceneTask(sceneTask)) {
                tasks.add(sceneTask);
            }
        }
        // Actions now holds only the non-local tasks. Example: with three actions of which two are
        // local, tasks has 2 and actions 1, so onlyLocal is false. With no actions at all, both
        // lists are empty and onlyLocal is false.
        actions.removeAll(tasks);
        final boolean onlyLocal = !tasks.isEmpty() && actions.isEmpty();
        // The local call is made on every path, even with an empty task list. Only when onlyLocal
        // is true does it track status; otherwise executeScene tracks it.
        executeLocalScene(sceneId, onlyLocal, tasks);
        // 如果只是本地任务，不走后面逻辑
        if (!onlyLocal) {
            executeScene(sceneId);
        }
    }

    /**
     * Runs the local tasks through a ZigBee local scene built from two empty lists. The callback
     * reports the outcome only when onlyLocal is true; in the mixed case its result is just
     * logged.
     */
    private void executeLocalScene(final String sceneId, final boolean onlyLocal, final List<SceneTask> tasks) {
        L.d(TAG, "executeLocalScene() called with: sceneId = [" + sceneId + "], onlyLocal = [" + onlyLocal + "], tasks = [" + tasks + "]");
        if (onlyLocal) {
            ExecuteStatus executeStatus = executor.get(sceneId);
            // A second busy check, this one limited to this scene, before marking it EXECUTING.
            if (executeStatus == ExecuteStatus.EXECUTING) {
                L.e(TAG, "operateOpenScene: already executing");
                return;
            }
            executor.put(sceneId, ExecuteStatus.EXECUTING);
            executorTime.put(sceneId, System.currentTimeMillis());
            updateStatus();
        }
        TuyaHomeSdk.getSceneManagerInstance().newTuyaZigBeeLocalScene(new ArrayList<>(), new ArrayList<>())
                .executeLocalScene(tasks, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.i(TAG, "exe local net zigbee error" + code + ":" + error);
                if (onlyLocal) {
                    notifyResult(sceneId, false);
                }
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "exe local net zigbee suc");
                if (onlyLocal) {
                    notifyResult(sceneId, true);
                }
            }
        });
    }

    /**
     * Returns true as soon as any entry holds a non-NORMAL status, and false for an empty map.
     */
    private boolean hasExecuting() {
        Set<?> set = executor.entrySet();
        Iterator<?> iterator = set.iterator();

        while (iterator.hasNext()) {
            Map.Entry<?, ?> mapentry = (Map.Entry<?, ?>) iterator.next();
            if (mapentry.getValue() == ExecuteStatus.EXECUTING ||
                    mapentry.getValue() == ExecuteStatus.EXECUTED ||
                    mapentry.getValue() == ExecuteStatus.EXECUTE_FAIL) {
                return true;
            }
        }
        return false;
    }

    private void executeScene(final String sceneId) {
        // Status and start time are stored before the call, so notifyResult can read the start
        // time and the view shows EXECUTING at once.
        executor.put(sceneId, ExecuteStatus.EXECUTING);
        executorTime.put(sceneId, System.currentTimeMillis());
        updateStatus();
        TuyaHomeSdk.newSceneInstance(sceneId).executeScene(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                L.d(TAG, "onError() called with: s = [" + errorCode + "], s1 = [" + errorMsg + "]");
                notifyResult(sceneId, false);
            }

            @Override
            public void onSuccess() {
                L.d(TAG, "onSuccess() called");
                notifyResult(sceneId, true);
            }
        });
    }

    private void notifyResult(final String id, final boolean isSuccess) {

        // Pads the EXECUTING phase to one second from the start. Example: a result 300 ms after
        // the start gives delta 700, so it shows at 1000 ms. A result after 1500 ms gives -500,
        // which is clamped to 0 below. The start time must already be stored, or unboxing the
        // missing value throws.
        long delta = 1000 - (System.currentTimeMillis() - executorTime.get(id));
        L.i(TAG, "notifyResult: delta = " + delta);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                executor.put(id, isSuccess ? ExecuteStatus.EXECUTED : ExecuteStatus.EXECUTE_FAIL);
                updateStatus();
                // The result stays visible for another second before the scene returns to NORMAL.
                // That return is what releases the hasExecuting guard, so a full cycle lasts at
                // least two seconds.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        executor.put(id, ExecuteStatus.NORMAL);
                        updateStatus();
                    }
                }, 1000);
            }
        }, delta > 0 ? delta : 0);

    }

    /**
     * Publishes the whole status map to SceneDataManager before telling the view to redraw, so the
     * view reads the updated statuses.
     */
    private void updateStatus() {
        SceneDataManager.getInstance().updateExecuteStatus(executor);
        mView.updateExecuteStatus();
    }

    @Override
    public void onAccountChanged() {
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            if (mDeviceService != null) {
                mDeviceService.registerDeviceServiceListener(onDeviceServiceListener);
            }
            if (mFamilyService != null) {
                mFamilyService.registerFamilyShiftObserver(observer);
            }
            if (mSceneDataService != null) {
                mSceneDataService.registerSceneDataUpdateListener(sceneDataUpdateListener);
            }
        } else {
            if (mDeviceService != null) {
                mDeviceService.unregisterDeviceServiceListener(onDeviceServiceListener);
            }
            if (mFamilyService != null) {
                mFamilyService.unRegisterFamilyShiftObserver(observer);
            }
            if (mSceneDataService != null) {
                mSceneDataService.unRegisterSceneDataUpdateListener(sceneDataUpdateListener);
            }
        }
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        if (mDeviceService != null) {
            mDeviceService.unregisterDeviceServiceListener(onDeviceServiceListener);
        }
        if (mFamilyService != null) {
            mFamilyService.unRegisterFamilyShiftObserver(observer);
        }
        if (mSceneDataService != null) {
            mSceneDataService.unRegisterSceneDataUpdateListener(sceneDataUpdateListener);
        }
    }

}
