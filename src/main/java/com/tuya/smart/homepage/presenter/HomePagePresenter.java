/*
 * Presents the home page device list: it links a fragment's list view to a data model, to optional
 * family, panel and homepage services looked up through the micro-service manager, and to
 * event-bus events. Load requests go to the model, which is given this presenter's handler, and
 * results come back as messages that handleMessage dispatches to the view manager. Every load
 * started by requestListDataAtInit or requestListData arms a 15-second timeout message; it is
 * cleared when a load result or failure is handled, or when the user has no family. The
 * constructor registers with the event bus and services, and onDestroy must run to unregister
 * them.
 */
package com.tuya.smart.homepage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.api.listener.OnFamilyCompleteListener;
import com.tuya.smart.family.api.listener.OnLeaveFamilyListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;
import com.tuya.smart.homepage.event.EventSender;
import com.tuya.smart.homepage.model.HomepageModel;
import com.tuya.smart.homepage.model.IHomepageModel;
import com.tuya.smart.homepage.service.HomepageServiceImpl;
import com.tuya.smart.homepage.utils.FamilyHomeUtils;
import com.tuya.smart.homepage.utils.LangChangeDetector;
import com.tuya.smart.homepage.utils.StatUtil;
import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.HomeProperty;
import com.tuya.smart.homepage.view.bean.Style;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sociallogin_api.ITuyaAmazonLogin;
import com.tuya.smart.socialloginmanager.SocialLoginManager;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ActivityStackUtil;
import com.tuya.smart.utils.StringUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.app.AppUiSdkConfig;
import com.tuyasmart.stencil.event.GroupDeviceJumpEvent;
import com.tuyasmart.stencil.event.MyDeviceUpdateEvent;
import com.tuyasmart.stencil.event.OpenDevControlPanelEvent;
import com.tuyasmart.stencil.event.PersonalInfoEvent;
import com.tuyasmart.stencil.event.type.DevControlPanelEventModel;
import com.tuyasmart.stencil.event.type.GroupDeviceJumpEventModel;
import com.tuyasmart.stencil.event.type.MyDeviceListUpdateModel;
import com.tuyasmart.stencil.event.type.PersonalInfoEventModel;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;
import com.tuyasmart.stencil.utils.MessageUtil;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.util.List;

/**
 * Receives event-bus callbacks for panel opening, group jumps, network status, device-list updates
 * and personal info once the constructor registers it.
 */
public class HomePagePresenter extends BasePresenter implements IClientListPresenter, OpenDevControlPanelEvent, GroupDeviceJumpEvent, NetWorkStatusEvent, MyDeviceUpdateEvent, HomepageServiceListener, PersonalInfoEvent {
    /**
     * 记录组页面跳转的事件值
     */
    private static final int WHAT_JUMP_GROUP_PAGE = 10212;
    /**
     * When the activity for this request returns RESULT_CANCEL, onActivityResult exits the whole
     * application.
     */
    private static final int REQUEST_CREATE_FIRST_FAMILY = 12340;
    /**
     * Passed to the location permission check and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_FOR_PERMISSION = 222;
    /**
     * 15 * 1000 = 15000 ms; if no load result arrives in that time, the timeout message shows a
     * load error and the refresh button.
     */
    private static final int REQUEST_DATA_TIME_LIMIT = 15 * 1000;
    /**
     * Removed by updateDeviceList, by the failure branch of handleMessage, by requestCountdown
     * before re-posting, and when no family remains.
     */
    private static final int MSG_REQUEST_DATA_TIMEOUT = 10214;

    /**
     * 跳转组页面前的延迟时间
     */
    private static final int HANLDER_DELAY_MILLIS = 1000;
    /**
     * One instance reused for every update: updateDeviceList overwrites its style and admin flag
     * and passes the same object to the view manager.
     */
    private HomeProperty mHomeProperty;
    private Activity mActivity;
    private IRouterPresenter mRouterPresenter;
    /**
     * Fans updates out to every registered view, keyed by identifier; the fragment's own view uses
     * identifier 0.
     */
    private HomeListViewManager mHomeListViewManager;
    private IHomepageModel mModel;
    private AbsPanelCallerService mAbsPanelCallerService;
    private CheckPermissionUtils mCheckPermission;
    private static final String TAG = "HomePagePresenterhuohuo";
    private AbsFamilyService mAbsFamilyService;
    private Fragment mFragment;
    private HomepageServiceImpl mHomepageServiceImpl;
    private AbsFamilyBusinessService mAbsFamilyBusinessService;
    /**
     * Compared only with the result for REQUEST_CREATE_FIRST_FAMILY.
     */
    private static final int RESULT_CANCEL = -2;
    /**
     * Shared listener whose confirm does nothing; the removal dialog and the three permission
     * dialogs use it.
     */
    private FamilyDialogUtils.ConfirmListener mNoneDoneListener = new FamilyDialogUtils.ConfirmListener() {
        @Override
        public void onConfirmClick() {/*默认什么都不做*/}
    };

    /**
     * Registered with the family service in the constructor and unregistered in onDestroy.
     */
    private OnFamilyChangeExObserver mOnFamilyChangeExObserver = new OnFamilyChangeExObserver2() {
        @Override
        public void onNotifyNoneFamily() {
        }

        // The no-argument variant above is empty, so only this overload reacts to the user having
        // no family.
        @Override
        public void onNotifyNoneFamily(boolean isRemoveFamily) {
            // Cancel the pending timeout so a load-error toast does not appear after leaving for
            // the empty-family screen.
            mHandler.removeMessages(MSG_REQUEST_DATA_TIMEOUT);
            AbsFamilyBusinessService familyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
            // Navigates only when the no-family screen is not already on top; if the business
            // service is absent, nothing happens.
            if (familyBusinessService != null && !familyBusinessService.noFamilyActivityInTop()) {
                //没有家庭，关闭其它所有界面，进入无家庭页面
                if (AppUiSdkConfig.isUseTuyaHome()) {
                    // Finishes every activity except this one before routing to the empty-family
                    // page.
                    ActivityStackUtil.finishOtherActivity(mActivity.getLocalClassName());
                }
                mRouterPresenter.gotoEmptyFamily(isRemoveFamily);
            }
        }

        @Override
        public void onNotifyAvailableFamiliesChanged(List<HomeBean> list, HomeBean familyBean) {
            // The toolbar and dashboard flags are recomputed from the new family list and the
            // chosen family each time the list changes.
            boolean showHomeFuncManager = FamilyHomeUtils.showHomeFuncManager(mActivity, list, familyBean);
            mHomeListViewManager.updateToolbar(showHomeFuncManager);
            boolean showHomeDashboard = FamilyHomeUtils.isFamilyInfoCompleted(mActivity, familyBean);
            mHomeListViewManager.updateDashboard(showHomeDashboard);
        }

        @Override
        public void onCurrentFamilyRemoved(long familyId, String userName, boolean isActiveDelete) {
            // A deletion the user made themselves shows nothing; a removal by someone else shows a
            // dialog with an empty title naming userName.
            if (!isActiveDelete) {
                FamilyDialogUtils.showConfirmAndCancelDialog(mActivity,
                        "",
                        StringUtils.format(MicroContext.getApplication(), (R.string.ty_remove_out_family), userName)
                        , mNoneDoneListener);
            }
        }

        @Override
        public void onCurrentFamilyNameChanged(String name) {
            mHomeListViewManager.updateFamilyName(name);
        }

        @Override
        public void onFamilyShift(long id, String name) {
            // Compared with the family the model has cached; if the shift targets the family
            // already loaded, nothing is reloaded.
            long currentCacheFamilyId = mModel.getCurrentCacheFamilyId();
//            家庭发生切换，且切换之后的homeid和当前缓存的数据不是同一个数据
            if (id != currentCacheFamilyId) {
//                清除缓存数据
                mHomeListViewManager.clearUICache();
                mHomeListViewManager.loadStart();
//                重新拉取数据
                mModel.shiftFamily(id);
                checkSkillTips(id);
            }
        }
    };

    /**
     * Asks the social login service, when one exists, to check its tips for the given family id;
     * otherwise does nothing.
     */
    private void checkSkillTips(long id) {
        ITuyaAmazonLogin service = SocialLoginManager.getAmazonLoginInstance();
        if (service != null) {
            service.checkSkillTips(mActivity, id);
        }
    }

    /**
     * All callback arguments are ignored; the view manager is only told that the family was
     * updated.
     */
    private OnFamilyCompleteListener mOnFamilyCompleteListener = new OnFamilyCompleteListener() {
        @Override
        public void onFamilyUpdated(long l, String s, double v, double v1, String s1, List<String> list) {
            mHomeListViewManager.onFamilyUpdated();
        }
    };
    private OnLeaveFamilyListener mOnLeaveFamilyListener = new OnLeaveFamilyListener() {
        @Override
        public void onLeaveFamily(long l) {
            // Leaving a family triggers a fresh request for the list of available families.
            requestAvailableFamilies();
        }
    };

    /**
     * 防止因为什么原因达到更新设备状态的条件，所以特殊尝试
     */
    private int mCountsFix = 0;

    /**
     * Order matters: the view manager and permission helper exist before the model, which receives
     * the handler, the activity and the permission helper. Each service lookup may return null and
     * is checked before use.
     */
    public HomePagePresenter(Fragment fragment, IHomeListView listView) {
        super(fragment.getContext());
        //注册更新完成事件
        TuyaSdk.getEventBus().register(this);
        mActivity = fragment.getActivity();
        mFragment = fragment;
        mHomeProperty = new HomeProperty();
        mHomeListViewManager = new HomeListViewManager();
        //将是否使用指定的规则，主要用来加载第一个
        mHomeListViewManager.registerListener(0, listView, null);
        //初始化路由类，启动不同的类
        mRouterPresenter = new RouterPresenter(mActivity);
        //初始化权限类
        mCheckPermission = new CheckPermissionUtils(mActivity);
        //初始化网络请求类
        mModel = new HomepageModel(fragment.getContext(), mActivity, mHandler, mCheckPermission);
        mAbsPanelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        //选中家庭的service和监听
        mAbsFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (mAbsFamilyService != null) {
            mAbsFamilyService.registerFamilyShiftObserver(mOnFamilyChangeExObserver);
            // Checks tips for the family that is current when the presenter is created.
            checkSkillTips(mAbsFamilyService.getCurrentHomeId());
        }
        mHomepageServiceImpl = (HomepageServiceImpl) MicroServiceManager.getInstance().findServiceByInterface(AbsHomepageService.class.getName());
        if (mHomepageServiceImpl != null) {
            // Registers this presenter as the homepage service's listener; onDestroy calls the
            // service's onDestroy.
            mHomepageServiceImpl.setHomepageServiceListener(this);
        }
        mAbsFamilyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
        if (mAbsFamilyBusinessService != null) {
            mAbsFamilyBusinessService.registerFamilyCompleteListener(mOnFamilyCompleteListener);
            mAbsFamilyBusinessService.registerLeaveFamilyListener(mOnLeaveFamilyListener);
        }

        // A language change is only logged and recorded as a stat event.
        boolean languageChanged = LangChangeDetector.isLanguageChanged(mActivity);
        L.d(TAG, "app language changed : " + languageChanged);
        if (languageChanged) {
            StatUtil.setStatEvent("4f472f9159e7fb624bc1dc388fe0951f");
        }
    }

    /**
     * Extra views are stored under their identifier with an optional room filter;
     * unregisterExHomeView removes them by the same identifier.
     */
    void registerExHomeView(long identifier, IHomeListView listView, IRoomFilter filter) {
        mHomeListViewManager.registerListener(identifier, listView, filter);
    }

    void unregisterExHomeView(long identifier) {
        mHomeListViewManager.unregisterListener(identifier);
    }


    @Override
    public void onFamilyDevsChanged() {
        // Shows loading and reloads, but does not arm the timeout as requestListData does.
        mHomeListViewManager.loadStart();
        mModel.requestData();
    }

    @Override
    public void onNetChangedUpdateCache() {
        // Refreshes cached data without showing the loading state.
        mModel.updateCacheData();
    }


    //网络发生变化的提示
    @Override
    public void onEvent(NetWorkStatusEventModel event) {
        // The tip is updated on every network event; warning data is requested only when the
        // network is available.
        netStatusCheck(event.isAvailable());
        if (event.isAvailable()) {
            mModel.requestWarnData();
        }
    }

    //接收监听组详情的跳转页面事件
    @Override
    public void onEvent(GroupDeviceJumpEventModel mGroupDeviceMoreAction) {
        Message msg = Message.obtain();
        // The group id is boxed into a Long and unboxed again in jumpToGroupPage, reached from
        // handleMessage after the 1000 ms delay.
        msg.obj = mGroupDeviceMoreAction.getGroupId();
        msg.what = WHAT_JUMP_GROUP_PAGE;
        mHandler.sendMessageDelayed(msg, HANLDER_DELAY_MILLIS);
    }

    @Override
    public void onRoomRelationChanged() {
        mHomeListViewManager.loadStart();
        mModel.requestData();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result is ignored.
        if (requestCode == REQUEST_CREATE_FIRST_FAMILY && resultCode == RESULT_CANCEL) {
            ActivityStackUtil.exitApplication();
        }
    }

    public void onResume() {
//        检查网络是否断开，展示提示
        netStatusCheck(NetworkUtil.isNetworkAvailable(mActivity));
    }

    public void onPause() {
        // Calls cancel on the panel caller service when the page pauses.
        if (mAbsPanelCallerService != null) {
            mAbsPanelCallerService.cancel();
        }
    }

    /**
     * true means the network is available: it hides the tip and ignores resId (netStatusCheck
     * passes -1); false shows the tip with resId.
     */
    private void networkTip(boolean visible, int resId) {
        if (visible) {
            mHomeListViewManager.hideNetWorkTipView();
        } else {
            mHomeListViewManager.showNetWorkTipView(resId);
        }
    }

    private void netStatusCheck(boolean isAvailable) {
        if (isAvailable) {
            networkTip(true, -1);
        } else {
            networkTip(false, com.tuyasmart.stencil.R.string.ty_no_net_info);
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this presenter's request code with a non-empty result is handled. Granted updates
        // the BLE status; denied shows a toast and stores a flag so the 9092 message never asks
        // again.
        if (requestCode == REQUEST_CODE_FOR_PERMISSION && grantResults.length > 0) {
            if (mCheckPermission.onRequestPermissionsResult(permissions, grantResults)) {
                mModel.updateBLEStatus(mModel.isBLEEnable(), true);
            } else {
                ToastUtil.shortToast(mActivity, R.string.ty_ble_permission_tip);
                PreferencesGlobalUtil.set("HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true);
            }
        }
    }

    private void updateDeviceList(Message msg) {
        // Stops the loading state, hides the refresh button and cancels the timeout before pushing
        // new data.
        mHomeListViewManager.loadFinish();
        mHomeListViewManager.showUpdateBt(false);//隐藏刷新按钮,
        mHandler.removeMessages(MSG_REQUEST_DATA_TIMEOUT);
        //引用类型的，覆盖同一个

        L.e(TAG, "updateDeviceList " + mModel.getHomeUIBeanList().size());
        // Style and admin flag are read from the model on every update and written into the shared
        // property object.
        mHomeProperty.setStyle(mModel.getCurrentStyle());
        mHomeProperty.setAdmin(mModel.isInCurrentFamilyAdmin());
        mHomeListViewManager.updateData(mHomeProperty, mModel.getRoomUIBeanList(), mModel.getHomeUIBeanList());
        if (mAbsFamilyService != null) {
            mHomeListViewManager.updateFamilyName(mAbsFamilyService.getCurrentHomeName());
        }

        // msg.obj must be a non-null Long, since the cast unboxes it.
        long cacheId = (long) msg.obj;
        // The model returns -1 when no follow-up is needed; any other value is wrapped into a new
        // 9091 message posted after 500 ms, which runs this method again.
        long timeInterval = mModel.costAUpdateRequest(cacheId);
        if (timeInterval != -1)
            mHandler.sendMessageDelayed(MessageUtil.getMessage(9091, timeInterval), 500);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            //数据加载完成
            case 9091:
                updateDeviceList(msg);
                break;
            case MSG_REQUEST_DATA_TIMEOUT:
                // Timeout reached: shows the load error, ends loading and shows the refresh button
                // so the user can retry.
                mHomeListViewManager.showToast(R.string.load_error);
                mHomeListViewManager.loadFinish();
                mHomeListViewManager.showUpdateBt(true);
                break;
            //数据加载失败
            case 9093:
                mHomeListViewManager.loadFinish();
                // Load failed: stop the timeout; the error toast is skipped for one specific error
                // code, and the empty error state is shown only when no items are cached, so
                // existing rows stay visible.
                mHandler.removeMessages(MSG_REQUEST_DATA_TIMEOUT);
                Result result = (Result) msg.obj;
                if (result != null && !"11100123".equals(result.getErrorCode())) {
                    mHomeListViewManager.showToast(result.getError());
                }
                if (mModel.getHomeUIBeanList() == null || mModel.getHomeUIBeanList().isEmpty()) {
                    mHomeListViewManager.updateNoneDataByError();
                }
                break;
            //管理员状态更新
            case 9094:
                // msg.obj must be a Boolean here and for 9095.
                mHomeListViewManager.updateToolbar((Boolean) msg.obj);
                break;
            case 9095:
                mHomeListViewManager.updateDashboard((Boolean) msg.obj);
                break;
            //请求蓝牙定位权限
            case 9092:
                // Asks for location permission only if the user has not denied it before, a flag
                // set in onRequestPermissionsResult.
                if (!PreferencesGlobalUtil.getBoolean("HAS_CHOOSE_PROHIBIT_BLE_LOCATE")) {
                    mCheckPermission.checkSinglePermissionWhitFragment(mFragment, "android.permission.ACCESS_FINE_LOCATION",
                            REQUEST_CODE_FOR_PERMISSION);
                }
                break;
            case WHAT_JUMP_GROUP_PAGE:
                jumpToGroupPage((Long) msg.obj);
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }


    //组设备跳转到控制面板
    private void jumpToGroupPage(long groupId) {
        // Looks the group up in the SDK data cache; if no group exists for the id, no panel opens.
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean != null) {
            openItemPanel(groupBean);
        }
    }

    public void requestAvailableFamilies() {
        mModel.requestAvailableFamilies();
    }

    public void onHeaderClicked() {
        mRouterPresenter.gotoPersonalInfo();
    }

    //初始化请求
    @Override
    public void requestListDataAtInit() {
        //展示loading界面
        mHomeListViewManager.loadStart();
        mModel.requestDataFirstLoad();
        requestCountdown();
    }

    @Override
    public void requestListData() {
        // Unlike requestListDataAtInit, no loading state is shown, but the timeout is armed.
        mModel.requestData();
        requestCountdown();
    }

    private void requestCountdown() {
        // Removing first keeps a single pending timeout, so repeated requests restart the
        // 15-second window.
        mHandler.removeMessages(MSG_REQUEST_DATA_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_REQUEST_DATA_TIMEOUT, REQUEST_DATA_TIME_LIMIT);
    }

    @Override
    public void onItemClick(HomeItemUIBean bean) {
        // The model maps the item to a device or group object, or null when it has none.
        Object data = mModel.getClickData(bean);
        if (data != null) {
            openItemPanel(data);
            StatUtil.setStatEvent("4f3nbUVR1c9H3ofCcpRen");
        } else {
            // With no click data, every third attempt refreshes the cache; for example, counts 0
            // and 3 refresh, while 1 and 2 do not.
            if (mCountsFix % 3 == 0) {
                mModel.updateCacheData();
            }
            mCountsFix++;
        }
    }

    private void openItemPanel(Object data) {
        // Groups open with the admin flag and devices without it; any other type, or a missing
        // panel service, opens nothing.
        if (data != null && mAbsPanelCallerService != null) {
            if (data instanceof GroupBean) {
                mAbsPanelCallerService.goPanel(mActivity, (GroupBean) data, mModel.isInCurrentFamilyAdmin());
            } else if (data instanceof DeviceBean) {
                mAbsPanelCallerService.goPanel(mActivity, (DeviceBean) data);
            }
        }
    }

    @Override
    public void onDeviceShortcutsClick(ClientDpUiBean bean) {
        // Sends the shortcut control event together with the current admin flag.
        EventSender.sendDpControlUsefulFun(bean, mModel.isInCurrentFamilyAdmin());
    }

    @Override
    public void onDeviceShortcutsBottomDialog(List<ClientDpUiBean> dpList) {
        EventSender.sendDpControlUsefulFun(dpList, mModel.isInCurrentFamilyAdmin());
    }

    @Override
    public void onSwitchClick(HomeItemUIBean bean) {
        EventSender.sendDpControlSwitch(bean, mModel.isInCurrentFamilyAdmin());
        StatUtil.setStatEvent("edffd7f343789da1ff93a0e4277aacd8");
    }

    @Override
    public void onShowUsefulTools(HomeItemUIBean item) {
        // Toggles expansion by passing the negation of the current flag, so false becomes true and
        // expands the item.
        mModel.updateShownData(null, item, !item.isShowAllSubItems());
        StatUtil.setStatEvent("6dfa046915ea3795c8b7c349e0ed380d");
    }

    @Override
    public void onShowUsefulTools(List<HomeItemUIBean> items, HomeItemUIBean item) {
        // Same toggle as the single-item overload, passing the item list to the model as well.
        mModel.updateShownData(items, item, !item.isShowAllSubItems());
        StatUtil.setStatEvent("6dfa046915ea3795c8b7c349e0ed380d");
    }

    /**
     * 监听打开设备控制面板事件
     */
    @Override
    public void onEventMainThread(DevControlPanelEventModel event) {
        if (mAbsPanelCallerService != null) {
            // Opens the panel by the event's gateway id through the check-and-tip path.
            mAbsPanelCallerService.goPanelWithCheckAndTip(mActivity, event.getGwId());
        }
    }

    @Override
    public void onEvent(PersonalInfoEventModel event) {
        mHomeListViewManager.updateHeadPic();
    }

    @Override
    public void onDestroy() {
        // Releases the panel service, model, family observer, homepage service and family
        // listeners, each only when present, and unregisters from the event bus last.
        super.onDestroy();
        if (mAbsPanelCallerService != null) {
            mAbsPanelCallerService.onDestroy();
        }
        if (mModel != null) {
            ((BaseModel) mModel).onDestroy();
        }
        if (mAbsFamilyService != null) {
            mAbsFamilyService.unRegisterFamilyShiftObserver(mOnFamilyChangeExObserver);
        }
        if (mHomepageServiceImpl != null) {
            mHomepageServiceImpl.onDestroy();
        }
        if (mAbsFamilyBusinessService != null) {
            mAbsFamilyBusinessService.unregisterFamilyCompleteListener(mOnFamilyCompleteListener);
            mAbsFamilyBusinessService.unregisterLeaveFamilyListener(mOnLeaveFamilyListener);
        }
        TuyaSdk.getEventBus().unregister(this);
    }

    //更新设备列表，列表更新会重新加载数据
    @Override
    public void onEventMainThread(MyDeviceListUpdateModel model) {
        // A device-list update only refreshes cached data; the view is updated when the model
        // reports the result.
        mModel.updateCacheData();
    }

    /*
    接口监听模块
     */
    @Override
    public void onRoomManagerClick() {
        // Admins open the room manager; others see a no-permission dialog whose confirm runs the
        // no-op listener, and both buttons return true.
        StatUtil.setStatEvent("2ec6bf7d398f63b1bab56d5746bf1549");
        if (mModel.isInCurrentFamilyAdmin()) {
            mRouterPresenter.gotoRoomManager();
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.ty_room_none_permission_title),
                    mActivity.getString(R.string.ty_contact_manager), mActivity.getString(R.string.cancel_tip), "", true, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            if (mNoneDoneListener != null) {
                                mNoneDoneListener.onConfirmClick();
                            }
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object data) {
                            return true;
                        }
                    });
        }

    }


    public void onSpeechClick() {
        StatUtil.setStatEvent("d077b17f40473eecb363881a6404faec");
        mRouterPresenter.gotoSpeech();
    }

    @Override
    public void onAddDeviceClick() {
        // Same admin gate and no-permission dialog as onRoomManagerClick, here for adding a
        // device.
        if (mModel.isInCurrentFamilyAdmin()) {
            mRouterPresenter.gotoDeviceConfig();
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.ty_room_none_permission_title),
                    mActivity.getString(R.string.ty_contact_manager), mActivity.getString(R.string.cancel_tip), "", true, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            if (mNoneDoneListener != null) {
                                mNoneDoneListener.onConfirmClick();
                            }
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object data) {
                            return true;
                        }
                    });
        }
    }

    public void onNotifyPullRefresh() {
        mRouterPresenter.onNotifyPullRefresh();
    }

    public void onNetWorkErrorClick() {
        mRouterPresenter.gotoNetCheck();
    }

    public void onClientOrderClick() {
        StatUtil.setStatEvent("3e9c21353d80a01330171d2c63fc1492");
        // Any role greater than -1 may open the order page; getCurrentHomeRole returns -999
        // without a model, so that case shows the dialog.
        if (getCurrentHomeRole() > -1) {
            mRouterPresenter.gotoClientOrderActivity(mModel.getCurrentCacheFamilyId());
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.ty_room_none_permission_title),
                    mActivity.getString(R.string.ty_contact_manager), mActivity.getString(R.string.cancel_tip), "", true, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            if (mNoneDoneListener != null) {
                                mNoneDoneListener.onConfirmClick();
                            }
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object data) {
                            return true;
                        }
                    });
        }
    }

    /**
     * 切换风格
     */
    public void onShiftStyle() {
        StatUtil.setStatEvent("3e001bec6c2c38a5f65d04a164af63d9");
        // The model switches the style; getCurStyle and the next updateDeviceList read it back.
        mModel.shiftStyle();
    }

    /**
     * 获取当前的样式
     *
     * @return 对应的 Style
     */
    public Style getCurStyle() {
        return mModel.getCurrentStyle();
    }

    public int getCurrentHomeRole() {
        if (mModel != null) {
            // -999 is returned only when no model exists.
            return mModel.getCurrentFamilyRole();
        } else {
            return -999;
        }
    }

    @Override
    public void onShareDevManagerClick() {
        // Defaults to 0 when the family service is absent, and that id is still passed on.
        long id = 0;
        if (mAbsFamilyService != null) {
            id = mAbsFamilyService.getCurrentHomeId();
        }
        mRouterPresenter.goShareReceiveActivity(id);
    }


    // 创建设备家庭不需要关注
    @Override
    public void onCreateFamilySuccess() {

    }
}
