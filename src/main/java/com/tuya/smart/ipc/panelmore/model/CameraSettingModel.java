/*
 * Builds and drives the camera settings screen for one device: it assembles an ordered list of
 * ICameraFunc entries, flattens the supported ones into displayable rows, and routes row clicks
 * and switches back to the matching entry. Construction starts two asynchronous queries, one for
 * third-party control options and one for offline-notice support and status. Each callback
 * rebuilds the whole entry list from mDeviceBean, mMQTTCamera and the flags those queries fill in,
 * so the list reflects whichever answer arrived last. Device actions go through the MQTT camera
 * manager, the share business or the offline interactor, and their results, like incoming camera
 * notifications, are reported as numeric messages on the shared handler.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.bean.ThirdControlBean;
import com.tuya.smart.camera.utils.SharedPreferencesUtil;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.bean.ShareInfoBean;
import com.tuya.smart.ipc.panelmore.business.PanelMoreBusiness;
import com.tuya.smart.ipc.panelmore.func.FaceDetectModel;
import com.tuya.smart.ipc.panelmore.func.FuncBaseCameraMode;
import com.tuya.smart.ipc.panelmore.func.FuncBaseDisplayAdjust;
import com.tuya.smart.ipc.panelmore.func.FuncBaseFirmWareInfo;
import com.tuya.smart.ipc.panelmore.func.FuncBaseMotionMonitor;
import com.tuya.smart.ipc.panelmore.func.FuncBaseNightMode;
import com.tuya.smart.ipc.panelmore.func.FuncBaseSetting;
import com.tuya.smart.ipc.panelmore.func.FuncBaseSoundCheck;
import com.tuya.smart.ipc.panelmore.func.FuncBellChimeManager;
import com.tuya.smart.ipc.panelmore.func.FuncDevElectric;
import com.tuya.smart.ipc.panelmore.func.FuncDevFrom;
import com.tuya.smart.ipc.panelmore.func.FuncDevInfo;
import com.tuya.smart.ipc.panelmore.func.FuncDevOffline;
import com.tuya.smart.ipc.panelmore.func.FuncDevShareRemove;
import com.tuya.smart.ipc.panelmore.func.FuncEcho;
import com.tuya.smart.ipc.panelmore.func.FuncDeviceSleepSwitch;
import com.tuya.smart.ipc.panelmore.func.FuncFeedback;
import com.tuya.smart.ipc.panelmore.func.FuncManualAndSmart;
import com.tuya.smart.ipc.panelmore.func.FuncModifyDevName;
import com.tuya.smart.ipc.panelmore.func.FuncOtherSupport;
import com.tuya.smart.ipc.panelmore.func.FuncPIRSetting;
import com.tuya.smart.ipc.panelmore.func.FuncRemoveDev;
import com.tuya.smart.ipc.panelmore.func.FuncRestartDev;
import com.tuya.smart.ipc.panelmore.func.FuncRestartStationDev;
import com.tuya.smart.ipc.panelmore.func.FuncSDSetting;
import com.tuya.smart.ipc.panelmore.func.FuncShare;
import com.tuya.smart.ipc.panelmore.func.FuncSirenAdjust;
import com.tuya.smart.ipc.panelmore.func.FuncStationIndicatorLight;
import com.tuya.smart.ipc.panelmore.func.FuncStationSDSetting;
import com.tuya.smart.ipc.panelmore.func.FuncTitle;
import com.tuya.smart.ipc.panelmore.func.FuncVideoCloudStore;
import com.tuya.smart.ipc.panelmore.func.FuncVideoLayout;
import com.tuya.smart.panel.base.data.OfflineStatusRepositoryImpl;
import com.tuya.smart.panel.base.event.SelfRemove;
import com.tuya.smart.panel.base.interactor.OffLineInteractor;
import com.tuya.smart.panel.base.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.panel.base.interactor.impl.OffLineInteractorImpl;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera Setting Model
 */
public class CameraSettingModel extends BasePanelMoreModel implements ICameraSettingModel {
    private static final String TAG = "CameraSettingMode";

    /**
     * Offline-notice state as last reported by the interactor or last successfully set; read when
     * the FuncDevOffline entry is built.
     */
    private boolean isOfflineNotice;
    /**
     * Whether offline notice is supported for this device; it drives the offline-warning header
     * and is passed into FuncDevOffline.
     */
    private boolean isSupportOfflineNotice;
    private OffLineInteractor offLineInteractor;
    /**
     * Rows for the view, rebuilt from mAllFuncList on each getListShowData call; the same list
     * instance is returned every time.
     */
    private List<IDisplayableItem> mShowData = new ArrayList<>();
    /**
     * Ordered settings entries, cleared and fully rebuilt by initAllFuncList, and searched by id
     * or by type in the click, switch and update methods.
     */
    private List<ICameraFunc> mAllFuncList = new ArrayList<>();
    /**
     * PIR mode staged by setPIRValue and sent only when publishPIR runs.
     */
    private PIRMode mPIRMode = null;
    /**
     * Third-party control options enabled by this device's attribute bits, filled by
     * getThirdSupportList.
     */
    private ArrayList<ThirdControlBean> mThirdSupportList = new ArrayList<>();

    /**
     * Serves the third-party list, the share-source lookup and share removal; set to null in
     * onDestroy.
     */
    private PanelMoreBusiness mShareBusiness = new PanelMoreBusiness();

    private AbsDeviceService mAbsDeviceService = null;

    /**
     * Both queries started below are asynchronous, so the entry list stays empty until one of
     * their callbacks calls initAllFuncList.
     */
    public CameraSettingModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        if (mAbsDeviceService == null) {
            // Looked up through the service registry; it is only notified after a successful
            // device or share removal, and both of those uses check it for null.
            mAbsDeviceService = (AbsDeviceService) MicroContext.getServiceManager().findServiceByInterface(AbsDeviceService.class.getName());
        }

        getThirdSupportList();
        getOfflineNotice();
    }

    /**
     * Chains two interactor calls: support first, then the current status only when supported. An
     * unsupported device rebuilds the list at once without posting 1203, while a supported one
     * rebuilds after the status arrives and then posts 1203.
     */
    private void getOfflineNotice() {
        offLineInteractor = new OffLineInteractorImpl(new OfflineStatusRepositoryImpl());
        offLineInteractor.getIsSupportOffLine(getDevId(), new OffLineInteractor.IsSupportOffLineCallback() {
            @Override
            public void isSupportOffLine(boolean isSupport) {
                isSupportOfflineNotice = isSupport;
                if (!isSupport) {
                    initAllFuncList();
                    return;
                }
                // The interactor is set to null in onDestroy, so this guards a support answer that
                // arrives after teardown.
                if (offLineInteractor != null) {
                    offLineInteractor.getOffLineStatus(getDevId(), new OffLineInteractor.OffLineStatusCallback() {
                        @Override
                        public void offLineStatus(boolean isOff) {
                            isOfflineNotice = isOff;
                            initAllFuncList();
                            mHandler.sendEmptyMessage(1203);
                        }
                    });
                }
            }
        });
    }

    /**
     * Keeps only the options whose attribute bit is set in the device's attribute mask. Example:
     * an option with attribute sign 3 tests mask 1L << 3 = 8; an attribute value of 12 (binary
     * 1100) has that bit, so the option is kept, while 4 (binary 0100) drops it.
     */
    private void getThirdSupportList() {
        mShareBusiness.queryThirdControlList(new Business.ResultListener<ArrayList<ThirdControlBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThirdControlBean> thirdControlBeans, String s1) {
                // On failure the list is still rebuilt, without third-party entries, but no 1203
                // message is posted.
                initAllFuncList();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThirdControlBean> thirdControlBeans, String s1) {
                if (thirdControlBeans != null && thirdControlBeans.size() > 0) {
                    for (ThirdControlBean bean : thirdControlBeans) {
                        // Without a device bean no option can be matched, so every option is
                        // skipped.
                        if (mDeviceBean == null) continue;
                        long support = mDeviceBean.getAttribute();
                        if ((support & (1L << bean.getAttributeSign())) != 0) {
                            mThirdSupportList.add(bean);
                        }
                    }
                }
                initAllFuncList();
                CameraSettingModel.this.mHandler.sendEmptyMessage(1203);
            }
        });
    }

    /**
     * Rebuilds the entry list from scratch, and the order of adds is the display order. Shared
     * devices get a fixed short list. Owned devices branch on the UI name (TOSEECamera,
     * ipcBaseStation or any other), add their feature entries only while online, and then end with
     * the common other-functions group. The list is left empty when mDeviceBean is null.
     */
    private void initAllFuncList() {

        mAllFuncList.clear();
        if (mDeviceBean == null) return;

        //===========for share==============
        if (mDeviceBean.getIsShare()) {
            mAllFuncList.add(new FuncDevFrom());
            mAllFuncList.add(new FuncDevInfo(1208));
            // The basic settings entry for a shared device appears only when the per-device
            // preference callmode_count holds 2; the default of -1 leaves it out.
            int mode = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId()).getIntValue("callmode_count", -1);
            if (mode == 2) {
                FuncTitle funBasic0 = new FuncTitle(-1);
                funBasic0.setNameResId(R.string.ipc_settings_page_basic_function_txt);
                mAllFuncList.add(funBasic0);
                mAllFuncList.add(new FuncBaseSetting(1210));
            }

            FuncTitle funOther3 = new FuncTitle(-1);
            funOther3.setNameResId(R.string.ipc_settings_page_other_function_txt);
            funOther3.setSupport(true);
            mAllFuncList.add(funOther3);
            mAllFuncList.add(new FuncFeedback(1214));
            mAllFuncList.add(new FuncDevShareRemove(1217));
            // mShareBusiness is null after onDestroy, so a rebuild after teardown skips the
            // share-source query; on success the FuncDevFrom added above is updated in place.
            if (mShareBusiness != null) mShareBusiness.getShareDevFromInfo(mDeviceBean.getDevId(),
                    new Business.ResultListener<ShareInfoBean>() {

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String s) {
                            updateShareFrom(shareInfoBean);
                        }

                        @Override
                        public void onFailure(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String s) {

                        }
                    });


        } else {
            //=================modify dev================
            RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(getDevId());
            // A device with no room shows an empty room name.
            String roomName = roomBean != null ? roomBean.getName() : "";
            mAllFuncList.add(new FuncModifyDevName(getDeviceName(), mDeviceBean.getIconUrl(), roomName, 1206));
            mAllFuncList.add(new FuncDevInfo(1208));
            mAllFuncList.add(new FuncManualAndSmart(1232));
            if ("TOSEECamera".equals(mDeviceBean.getUiName())) {
                // Offline TOSEE cameras get no feature entries, only the common group below.
                if (mDeviceBean.getIsOnline()) {
                    //=============power==============
                    mAllFuncList.add(new FuncDevElectric(mMQTTCamera, 1219));

                    //================night v===============
                    mAllFuncList.add(new FuncBaseSetting(1210));

                    //=================PIR============
                    mAllFuncList.add(new FuncPIRSetting(mMQTTCamera, 1220));

                    //==================sound_decete===============
                    mAllFuncList.add(new FuncBaseSoundCheck(mMQTTCamera));

                    //==================motion_monitor===============
                    mAllFuncList.add(new FuncBaseMotionMonitor(1211, mMQTTCamera));

                    mAllFuncList.add(new FuncSDSetting(1213, mMQTTCamera));

                }

            } else if ("ipcBaseStation".equals(mDeviceBean.getUiName())) {
                if (mDeviceBean.getIsOnline()) {
                    //=======for station=========
                    FuncTitle funBasic = new FuncTitle(-1);
                    funBasic.setNameResId(R.string.ipc_settings_page_basic_function_txt);
                    // Section titles are shown only when isSupport is true, so each title's
                    // support flag follows whether the features under it are reported.
                    funBasic.setSupport(mMQTTCamera.isSupportStationIndicatorLight());
                    mAllFuncList.add(funBasic);

                    mAllFuncList.add(new FuncStationIndicatorLight(mMQTTCamera));
                    //===================video_storage============
                    FuncTitle funVideoStorage = new FuncTitle(-1);
                    funVideoStorage.setNameResId(R.string.ipc_settings_page_storage_txt);
                    funVideoStorage.setSupport(isSupportStationStorage(mMQTTCamera));
                    mAllFuncList.add(funVideoStorage);
                    mAllFuncList.add(new FuncStationSDSetting(1302, mMQTTCamera));

                }
            } else {
                // Third-party options lead the list only when getThirdSupportList has already
                // matched at least one; its later success rebuilds the list to add them.
                if (mDeviceBean.getIsOnline()) {
                    //===================third_support============
                    if (mThirdSupportList != null && mThirdSupportList.size() > 0)
                        mAllFuncList.add(new FuncOtherSupport(-1, mThirdSupportList));

                    //===================basic_function============
                    FuncTitle funBasic1 = new FuncTitle(-1);
                    funBasic1.setNameResId(R.string.ipc_settings_page_basic_function_txt);
                    mAllFuncList.add(funBasic1);

                    mAllFuncList.add(new FuncDeviceSleepSwitch(mMQTTCamera, 1227));

                    //================night v
                    mAllFuncList.add(new FuncBaseSetting(1210));

                    mAllFuncList.add(new FuncBaseNightMode(mMQTTCamera, 1230));
                    mAllFuncList.add(new FuncBaseDisplayAdjust(mMQTTCamera, 1111));

                    mAllFuncList.add(new FuncBaseCameraMode(mMQTTCamera, 1231));

                    FuncTitle funAdvance1 = new FuncTitle(-1);
                    funAdvance1.setNameResId(R.string.ipc_setting_advanced_setting);
                    // The advanced header shows when any one of the motion, sound, siren, PIR,
                    // power, chime or layout capabilities is reported.
                    funAdvance1.setSupport(isSupportHeightLevel(mMQTTCamera));

                    mAllFuncList.add(funAdvance1);
                    //==================motion_monitor===============
                    mAllFuncList.add(new FuncBaseMotionMonitor(1211, mMQTTCamera));
                    //=================PIR===============
                    mAllFuncList.add(new FuncPIRSetting(mMQTTCamera, 1220));

                    //=============power==============
                    mAllFuncList.add(new FuncDevElectric(mMQTTCamera, 1219));

                    //=============Chime==============
                    mAllFuncList.add(new FuncBellChimeManager(mMQTTCamera, 1226));
                    //=============Facedetect==============
                    mAllFuncList.add(new FaceDetectModel(mMQTTCamera, 1229));
                    //=============siren_lights==============
                    mAllFuncList.add(new FuncSirenAdjust(mMQTTCamera, 1112));
                    mAllFuncList.add(new FuncVideoLayout(mMQTTCamera, 1113));


                    //===================video_storage============
                    FuncTitle funVideoStorage = new FuncTitle(-1);
                    funVideoStorage.setNameResId(R.string.ipc_settings_page_storage_txt);
                    funVideoStorage.setSupport(supportSDCard(mMQTTCamera));
                    mAllFuncList.add(funVideoStorage);

                    //=============sd==============
                    mAllFuncList.add(new FuncSDSetting(1213, mMQTTCamera));
                    //==================cloud_video===============
                    FuncVideoCloudStore cloudStoreFunc = new FuncVideoCloudStore(1223, mMQTTCamera);
                    mAllFuncList.add(cloudStoreFunc);
                    // The offline-warning header and entry take the offline flags as they stand at
                    // rebuild time; before the offline query answers, both flags are false.
                    FuncTitle funOffLineWarn = new FuncTitle(-1);
                    funOffLineWarn.setNameResId(R.string.ty_activator_off_line_warn);
                    funOffLineWarn.setSupport(isSupportOfflineNotice);
                    mAllFuncList.add(funOffLineWarn);

                    mAllFuncList.add(new FuncDevOffline(1401, isSupportOfflineNotice, isOfflineNotice));
                }
            }

            //===========other========
            FuncTitle funOther = new FuncTitle(-1);
            funOther.setNameResId(R.string.ipc_settings_page_other_function_txt);
            funOther.setSupport(true);
            mAllFuncList.add(funOther);
            // Sub-devices of an nvr or dvr gateway get neither the share entry nor the remove
            // entry.
            if (!isNvrSubDevice(mDeviceBean)) {
                mAllFuncList.add(new FuncShare(1207));
            }
            mAllFuncList.add(new FuncEcho(1209, mDeviceBean));
            mAllFuncList.add(new FuncFeedback(1214));
            if (mDeviceBean.getIsOnline()) {
                // Firmware info is listed only while the device is online.
                mAllFuncList.add(new FuncBaseFirmWareInfo(1025, mIPCOTAManager));

            }
            if (!isNvrSubDevice(mDeviceBean)) {
                mAllFuncList.add(new FuncRemoveDev(1216));
            }

            // Only base stations whose category is nvr or dvr get the station restart entry; every
            // other owned device gets the normal restart.
            if (isNvrDevice(mDeviceBean)) {
                mAllFuncList.add(new FuncRestartStationDev(1310, mMQTTCamera));
            } else {
                mAllFuncList.add(new FuncRestartDev(1225, mMQTTCamera));
            }
        }

    }

    /**
     * Returns true as soon as one capability in the chain is reported, since the OR stops
     * evaluating at the first true.
     */
    private boolean isSupportHeightLevel(ITuyaMqttCameraDeviceManager manager) {
        if (manager.isSupportMotionMonitor() || manager.isSupportMotionMonitorSensitivity()
                || manager.isSupportMotionDesignateScreenSwitch() || manager.isSupportMotionTracking()
                || manager.isSupportHumanFilter() || manager.isSupportPetFilter()
                || manager.isSupportObjectOutline() || manager.isSoundCheckOpen()
                || manager.isSupportSoundSensitivity() || manager.isSupportCRYSoundSwitch()
                || manager.isSupportMotionMonitorAllTimeOpen() || manager.isSupportMotionMonitorSeparation()
                || manager.isSupportTriggerSiren() || manager.isSupportPIR()
                || manager.isSupportElectric() || manager.isSupportDoorBellRingStatus()
                || manager.isSupportChime() || manager.isSupportSirenVolumeProgress()
                || manager.isSupportSirenDurationProgress() || manager.isSupportVideoLayout()) {
            return true;
        }
        return false;
    }

    /**
     * Example: a storage type of Integer 2 gives true; 0, a negative value or a non-Integer gives
     * false, as does a manager that does not report the capability.
     */
    private boolean isSupportStationStorage(ITuyaMqttCameraDeviceManager mManager) {
        boolean isSupportStorage = false;
        if (mManager.isSupportStationStorageType()) {
            Object tf = mManager.getStationStorageType();
            int status = tf instanceof Integer ? (int) tf : 0;
            isSupportStorage = status > 0;
        }
        return isSupportStorage;
    }

    /**
     * Example: status Integer 1 gives true, Integer 5 gives false, and a non-Integer or null
     * status gives false.
     */
    private boolean supportSDCard(ITuyaMqttCameraDeviceManager manager) {
        boolean supportSD = false;
        if (manager.isSupportSDcardStatus()) {
            Object status = manager.getSDCardStatusValue();
            supportSD = status instanceof Integer && (Integer) status != 5;
        }
        return supportSD;
    }

    /**
     * Updates only the first FuncDevFrom entry and posts 1203 once; if the list holds none,
     * nothing is posted.
     */
    private void updateShareFrom(ShareInfoBean bean) {
        for (ICameraFunc func : mAllFuncList) {
            if (func instanceof FuncDevFrom) {
                ((FuncDevFrom) func).setShareFrom(bean.getShareName());
                mHandler.sendEmptyMessage(1203);
                break;
            }
        }

    }

    /**
     * Only supported entries contribute rows, and one entry may contribute several; unsupported
     * entries are skipped entirely.
     */
    private void initShowData() {
        mShowData.clear();
        for (ICameraFunc cameraFunc : mAllFuncList) {
            if (cameraFunc.isSupport()) {
                mShowData.addAll(cameraFunc.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void onOperateClickItem(String id) {
        // Every entry whose id matches receives the click, not only the first; onOperateSwitchItem
        // below follows the same rule for switches.
        for (ICameraFunc func : mAllFuncList) {
            if (func.getId().equals(id)) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
            }
        }
    }

    @Override
    public void onOperateSwitchItem(String id, boolean isChecked) {
        for (ICameraFunc func : mAllFuncList) {
            if (func.getId().equals(id)) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked, mHandler);
            }
        }
    }


    @Override
    public void renameTitle(String name) {
        // Success is not reported here; updateDeviceName reads the new name from mDeviceBean
        // separately. Errors go to resultError under 1205.
        mMQTTCamera.getTuyaDevice().renameDevice(name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(1205, code, error);
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @Override
    public void updateDeviceName() {
        // Only the first FuncModifyDevName entry is changed, and 1203 is posted only if such an
        // entry exists, which is the case for owned devices.
        if (mDeviceBean != null) {
            for (ICameraFunc func : mAllFuncList) {
                if (func instanceof FuncModifyDevName) {
                    ((FuncModifyDevName) func).setDeviceName(mDeviceBean.getName());
                    mHandler.sendEmptyMessage(1203);
                    break;
                }
            }
        }
    }

    @Override
    public void updateDevicePosition() {
        if (mDeviceBean != null) {
            for (ICameraFunc func : mAllFuncList) {
                if (func instanceof FuncModifyDevName) {
                    // The room is looked up again from the home data cache rather than passed in.
                    RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(mDeviceBean.getDevId());
                    String roomName = roomBean != null ? roomBean.getName() : "";
                    ((FuncModifyDevName) func).setRoomName(roomName);
                    mHandler.sendEmptyMessage(1203);
                    break;
                }
            }
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Rebuilding on every call picks up support or value changes made to entries since the
        // last call.
        initShowData();
        return mShowData;
    }

    @Override
    public int getPIRValue() {
        // Accepts an Integer or any value whose string form parses as an int. Example: Integer 2
        // gives 2, the string "3" gives 3, and "abc" or null gives 0.
        try {
            Object pir = mMQTTCamera.getPIR();
            if (pir instanceof Integer) {
                return (Integer) pir;
            } else if (pir != null) {
                return Integer.parseInt(String.valueOf(pir));
            }
        } catch (NumberFormatException e) {
            // PIR value is not a number, fall back to the default.
        }
        return 0;
    }

    @Override
    public void setPIRValue(PIRMode mode) {
        // Only stages the mode; nothing is sent until publishPIR.
        mPIRMode = mode;
    }

    @Override
    public void publishPIR() {
        // When no mode was staged, 1202 is posted instead of publishing.
        if (mPIRMode != null) {
            mMQTTCamera.setPIR(mPIRMode);
        } else {
            mHandler.sendEmptyMessage(1202);
        }
    }

    @Override
    public void restartDevice() {
        if (mMQTTCamera != null) {
            mMQTTCamera.enableRestartDevice(true);
        }
    }

    @Override
    public void enableMotionTracking(boolean enable) {
        mMQTTCamera.enableMotionTracking(enable);
    }

    @Override
    public void removeDevice() {
        if (mMQTTCamera.getTuyaDevice() == null) {
            return;
        }
        // SelfRemove is posted before the removal request, so it goes out whether or not the
        // removal later succeeds.
        TuyaSmartSdk.getEventBus().post(new SelfRemove());
        mMQTTCamera.getTuyaDevice().removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(1201, code, error);
            }

            @Override
            public void onSuccess() {
                // On success 1200 is posted first, then the device service is told which device
                // was removed.
                CameraSettingModel.this.mHandler.sendEmptyMessage(1200);

                if (mAbsDeviceService != null && mDeviceBean != null) {
                    mAbsDeviceService.onDeviceRemoved(mDeviceBean.getDevId());
                }
            }
        });
    }

    @Override
    public void checkVersion() {
        mIPCOTAManager.checkFirmwareVersionUpdate();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // The base class handles the notification first; this override then dispatches on the
        // action, and actions not listed here are left to the base alone.
        super.onEventMainThread(model);

        if (model.getAction() == CameraNotifyModel.ACTION.FIRMWARE_UPGRADE) {

            firmwareVersionDeal(model);

        } else if (model.getAction() == CameraNotifyModel.ACTION.PIR) {
            pirDeal(model);
        } else if (model.getAction() == CameraNotifyModel.ACTION.MOTION_TRACKING) {
            motionTracking(model);
        } else if (model.getAction() == CameraNotifyModel.ACTION.SLEEP) {
            sleepDeal(model); //update switch status.
        }
    }

    private void sleepDeal(CameraNotifyModel model) {
        mHandler.sendEmptyMessage(1203);
    }

    private void pirDeal(CameraNotifyModel model) {
        // Status 2 posts 2089 and any other status posts 2090; motionTracking follows the same
        // rule with 2091 and 2092.
        if (model.getStatus() == 2) {
            mHandler.sendEmptyMessage(2089);
        } else {
            mHandler.sendEmptyMessage(2090);
        }
    }


    private void motionTracking(CameraNotifyModel model) {
        if (model.getStatus() == 2) {
            mHandler.sendEmptyMessage(2091);
        } else {
            mHandler.sendEmptyMessage(2092);
        }
    }

    private void firmwareVersionDeal(CameraNotifyModel model) {
        // Only REQUEST_STATUS is forwarded, as success code 2081 carrying the notification's
        // payload; other sub-actions are ignored.
        switch (model.getSubAction()) {
            case REQUEST_STATUS:
                L.d(TAG, "get a firmwareVersionDeal REQUEST_STATUS");
                resultSuccess(2081, model.getObj());
                break;
            default:
                break;
        }
    }


    @Override
    public void removeShareDevice() {
        if (mDeviceBean != null) {
            // As in removeDevice, SelfRemove is posted before the request; a failure reports the
            // business response's error code and message under 1201.
            TuyaSmartSdk.getEventBus().post(new SelfRemove());
            mShareBusiness.removeShareDev(mDeviceBean.getDevId(), new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s1) {
                    resultError(1201, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s1) {
                    CameraSettingModel.this.mHandler.sendEmptyMessage(1200);
                    if (mAbsDeviceService != null && mDeviceBean != null) {
                        mAbsDeviceService.onDeviceRemoved(mDeviceBean.getDevId());
                    }
                }
            });

        }

    }


    @Override
    public void onDestroy() {

        // The share business is destroyed and both helpers set to null before the base teardown;
        // later callbacks see null, which the offline and share-source paths check for.
        mShareBusiness.onDestroy();
        mShareBusiness = null;
        offLineInteractor = null;
        super.onDestroy();
    }

    @Override
    public String getProductId() {
        if (mDeviceBean != null)
            return mDeviceBean.getProductId();
        else
            return null;
    }

    /**
     * Read from mDeviceBean rather than the constructor's devId, so it returns null when no device
     * bean is available; the offline queries pass this value.
     */
    @Override
    public String getDevId() {
        if (mDeviceBean != null)
            return mDeviceBean.getDevId();
        else
            return null;
    }

    @Override
    public String getUUID() {
        if (mDeviceBean != null)
            return mDeviceBean.getUuid();
        else
            return null;
    }

    @Override
    public void restartStationDevice() {
        if (mMQTTCamera != null) {
            mMQTTCamera.enableRestartStationDevice(true);
        }
    }

    @Override
    public void setOfflineNotice(boolean offlineNotice) {
        // Does nothing once the interactor is null. On success the stored flag and the
        // FuncDevOffline entry's support flag take the requested value, then 1203 and 1030 with
        // arg 0 and the response bean are posted; on failure only 1030 with arg 1 is posted.
        if (offLineInteractor != null) {
            offLineInteractor.updateOfflineStatus(getDevId(), offlineNotice, new OffLineInteractor.UpdateOfflineStatusListener() {
                @Override
                public void onUpdateSuccess(UpdateOffLineBean bean) {
                    isOfflineNotice = offlineNotice;
                    for (ICameraFunc func : mAllFuncList) {
                        if (func instanceof FuncDevOffline) {
                            ((FuncDevOffline) func).setSupport(isOfflineNotice);
                            mHandler.sendEmptyMessage(1203);
                            break;
                        }
                    }
                    mHandler.sendMessage(MessageUtil.getMessage(1030, 0, bean));
                }

                @Override
                public void onUpdateFailure(boolean attemptUpdate) {
                    mHandler.sendMessage(MessageUtil.getMessage(1030, 1));
                }
            });
        }
    }

    /**
     * Requires uiName ipcBaseStation and a cached device whose product category is exactly nvr or
     * dvr; a device missing from the cache gives false.
     */
    private boolean isNvrDevice(DeviceBean deviceBean) {
        boolean isNvr = false;
        if ("ipcBaseStation".equals(deviceBean.getUiName())) {
            DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getDevId());
            if (bean == null) {
                return false;
            }
            String category = bean.getProductBean().getCategory();
            isNvr = category.equals("nvr") || category.equals("dvr");
        }
        return isNvr;
    }

    /**
     * Uses the mesh id as the parent gateway id: the device counts as a sub-device when that
     * parent is in the cache and its category is nvr or dvr. No mesh id or no cached parent gives
     * false.
     */
    private boolean isNvrSubDevice(DeviceBean deviceBean) {
        String gwId = deviceBean.getMeshId();
        boolean isNvr = false;
        if (gwId == null) {
            return false;
        }
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getMeshId());
        if (bean == null) {
            return false;
        }
        String category = bean.getProductBean().getCategory();
        isNvr = category.equals("nvr") || category.equals("dvr");
        return isNvr;
    }
}
