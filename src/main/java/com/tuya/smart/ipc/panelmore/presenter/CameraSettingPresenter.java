/*
 * Drives the camera settings screen. It builds a CameraSettingModel around the inherited handler,
 * shows the model's list, and forwards item taps and switch changes to the model. Results come
 * back as handler messages to handleMessage. handleMessage hides the loading indicator, then, by
 * message code, opens a settings screen or router URL, shows a confirm dialog or toast, or
 * refreshes the list. Confirmed dialogs call back into the model to restart or unbind the device.
 * onResume asks the model to refresh position and version, and onDestroy releases the model and
 * the lazily created HBusiness.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.camera.base.bean.CloudUrlBean;
import com.tuya.smart.camera.base.business.HBusiness;
import com.tuya.smart.camera.base.utils.Constants;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.utils.ActivityUtils;
import com.tuya.smart.camera.utils.RXClickUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.activity.CameraDisplayAdjustActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraElectricActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraFunctionActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraInfoActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionMonitorActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraNightModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraPIRActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingBellChimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSirenAdjustActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSoundCheckActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraStorageCardActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraVideoLayoutActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraWorkModeActivity;
import com.tuya.smart.ipc.panelmore.model.CameraSettingModel;
import com.tuya.smart.ipc.panelmore.model.ICameraSettingModel;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingView;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.panel.base.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.personalcenter.api.PersonalService;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.DialogUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.manager.FamilyManager;
import com.tuyasmart.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.Locale;

public class CameraSettingPresenter extends BasePanelMorePresenter {

    private static final String TAG = "CameraSettingPresenter";

    /**
     * Bundle keys for the helpCenter route built in handleMessage; EXTRA_HDMSG is always sent as
     * an empty string.
     */
    public static final String EXTRA_HDMSG = "hdMsg";
    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_TITLE = "title";
    /**
     * Request codes given to gotoActivity. The sound-check and PIR screens are both launched with
     * BACK_CODE_FOR_SOUND_CHECK, so result handling sees the same code for either.
     */
    public static final int BACK_COD_FOR_MONITOR = 30001;
    public static final int BACK_CODE_FOR_SOUND_CHECK = 30002;

    private ICameraSettingModel mModel;
    private ICameraSettingView mView;
    private Context mContext;

    /**
     * Named progress levels used by setPIRValue for PIRMode.MID and PIRMode.HIGH.
     */
    private static final int CASE_VALUE_2 = 2;
    private static final int CASE_VALUE_3 = 3;

    /**
     * Filled from the "ipc" entry of the cloud URL response and used as the prefix of the cloud
     * hybrid page URL; it keeps its last value when a response has no such entry.
     */
    private String ipcUrl = "";
    /**
     * Built as domain, colon, port, then uri from the "ipc_device_service" entry of the cloud URL
     * response.
     */
    private String ipcDeviceServiceUrl = "";
    private String mDevId;

    /**
     * Returned to the caller as the "extra_has_formart_sdcard" result extra in exitNormal.
     */
    private boolean mHasFormatSdcard = false;

    /**
     * Created on the first cloud-storage request and reused after that; onDestroy releases it and
     * sets it back to null.
     */
    HBusiness hBusiness = null;

    /**
     * Message code whose arg1 carries a string resource id to toast; the rename dialog posts it
     * for names that fail validation.
     */
    private static final int MSG_TOASTE = 2034;

    /**
     * Host part of the router URL opened for message 1232, followed by a devId query parameter.
     */
    private static final String TARGET_DEV_MANUAL_AND_SMART = "devManualAndSmart";

    /**
     * Loading is shown before the model exists, and the list is filled at once from
     * getListShowData. The model receives mHandler, so its later results arrive as handler
     * messages.
     */
    public CameraSettingPresenter(Context context, ICameraSettingView view, String devId) {
        super(context);
        mDevId = devId;

        if (mDevId == null) {
            ActivityUtils.finishCamera();
        }
        mContext = context;
        mView = view;
        mView.showLoading();
        this.mModel = new CameraSettingModel(context, mHandler, devId);
        setmModel(this.mModel);
        this.mView.updateSettingList(this.mModel.getListShowData());
    }

    public String getDevId() {
        return mDevId;
    }

    /**
     * Every message first hides the loading indicator, even one with an unhandled code. It is then
     * dispatched on msg.what and always passed on to the base class. Screens are opened with
     * mDevId or the model's device id, and a few launches pass a request code so results return to
     * the caller.
     */
    @Override
    public boolean handleMessage(Message msg) {
        mView.hideLoading();
        switch (msg.what) {
            case 1025:
                UrlRouterUtils.gotoOTAPanel(mContext, mDevId, Constants.mCurrentThemeId);
                break;
            case 1030:
                handleOfflineSet(msg);
                break;
            case 1223:
                handleGoToCloudStorge();
                break;
            case 1302:
                UrlRouterUtils.gotoCameraStationStorageActivity(mContext, mDevId);
                break;
            case 1310:
                showRestartDialog(1);
                break;
            case 1401:
                // msg.obj must be a non-null Boolean, since it is unboxed into setOfflineNotice's
                // boolean parameter.
                Boolean isSwitcher = (Boolean) msg.obj;
                setOfflineNotice(isSwitcher);
                break;
            case MSG_TOASTE:
                // arg1 is used as a string resource id, as posted by the rename dialog.
                ToastUtil.shortToast(mContext, msg.arg1);
                break;
            case 2081:
                versionCheckSuccCallback(msg);
                break;
            case 2090:
            case 2092:
                updateSettingData();
                break;
            case 1225:
                showRestartDialog(0);
                break;
            case 1226:
                mView.gotoActivity(CameraSettingBellChimeActivity.gotoSettingBellChimeActivity(mDevId, mContext));
                break;
            case 2070:
                ToastUtil.shortToast(mContext, R.string.success);
                // After the success toast, the model reloads the device name.
                mModel.updateDeviceName();
                break;
            case 1203:
            case 2071:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 1111:
                mView.gotoActivity(CameraDisplayAdjustActivity.gotoCameraDisplayAdjustActivity(mDevId, mContext));
                break;
            case 1112:
                mView.gotoActivity(CameraSirenAdjustActivity.gotoCameraSirenAdjustActivity(mDevId, mContext));
                break;
            case 1113:
                mView.gotoActivity(CameraVideoLayoutActivity.gotoCameraVideoLayoutActivity(mDevId, mContext));
                break;
            case 1200:
                mView.exit(11102);
                break;
            case 1201:
                removeDevFail(msg);
                break;
            case 1206:
                // The device name is URI-encoded so that spaces or an ampersand in it stay inside
                // the extra_panel_name value.
                UrlRouter.execute(mContext, "tuyaSmart://dev_base_info?intent_devid=" + getDevId()
                        + "&extra_panel_name=" + Uri.encode(getDeviceName()));
                break;
            case 1207:
                gotoDevShareUserActivity();
                break;
            case 1208:
                mView.gotoActivity(CameraInfoActivity.getGotoCameraInfoActivityIntent(mModel.getDevId(), mContext));
                break;
            case 1209: {
                // The personal-center service is looked up at run time; if it is not registered,
                // this case does nothing.
                PersonalService service = (PersonalService) MicroServiceManager.getInstance()
                        .findServiceByInterface(PersonalService.class.getName());
                if (service != null) {
                    UrlRouter.execute(mContext, service.getEchoUrl(mContext.getString(R.string.menu_title_echo)));
                }
                break;
            }
            case 1210:
                mView.gotoActivity(CameraFunctionActivity.getGotoFunctionActivityIntent(mModel.getDevId(), mContext));
                break;
            case 1211:
                mView.gotoActivity(CameraMotionMonitorActivity.getGotoMovementCheckActivityIntent(mModel.getDevId(), mContext),
                        BACK_COD_FOR_MONITOR);
                break;
            case 1212:
                UrlRouterUtils.gotoOldCameraMotionActivity(mContext, mModel.getDevId(), Constants.mCurrentThemeId);
                break;
            case 1213:
                mView.gotoActivity(CameraStorageCardActivity.getStorageCardActivityIntent(mDevId, mContext));
                break;
            case 1214: {
                // Extras for the helpCenter route: device id and name, the origin
                // "choose_feedback", hdType 2 and key "categorieLast".
                Bundle bundle = new Bundle();
                bundle.putString("hdId", mModel.getDevId());
                bundle.putString(EXTRA_TITLE, mModel.getDeviceName());
                bundle.putString("extra_from", "choose_feedback");
                bundle.putInt("hdType", 2);
                bundle.putString(EXTRA_KEY, "categorieLast");
                bundle.putString(EXTRA_HDMSG, "");
                UrlRouter.execute(new UrlBuilder(mContext, "helpCenter").putExtras(bundle));
                break;
            }
            case 1216:
                showUnBindDialog();
                break;
            case 1217:
                showUnBindShareDeviceDialog();
                break;
            case 1218:
                mView.gotoActivity(CameraSoundCheckActivity.getGotoSoundCheckActivityIntent(mDevId, mContext),
                        BACK_CODE_FOR_SOUND_CHECK);
                break;
            case 1219:
                mView.gotoActivity(CameraElectricActivity.getCameraElectricActivityIntent(mDevId, mContext));
                break;
            case 1220:
                mView.gotoActivity(CameraPIRActivity.getGotoPIRActivityIntent(mDevId, mContext),
                        BACK_CODE_FOR_SOUND_CHECK);
                break;
            case 1228:
                handleDevPosition();
                break;
            case 1229:
                UrlRouterUtils.gotoFaceRecogition(mContext, getDevId(), Constants.mCurrentThemeId);
                break;
            case 1230:
                chooseNightMode();
                break;
            case 1231:
                mView.gotoActivity(CameraWorkModeActivity.gotoCameraWorkModeActivityIntent(mDevId, mContext));
                break;
            case 1232:
                UrlRouter.execute(mContext, "tuyaSmart://" + TARGET_DEV_MANUAL_AND_SMART + "?devId=" + getDevId());
                break;
            case 2088:
                mView.showToast(R.string.ty_network_error);
                break;
            case 2089:
                mView.showToast(R.string.fail);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * arg1 of 0 with a non-null UpdateOffLineBean is the success path. A confirm dialog with the
     * bean's warning text appears only when isStatus is true; otherwise nothing is shown. Any
     * other arg1, or a null bean, shows the status-change failure toast.
     */
    private void handleOfflineSet(Message msg) {
        if (msg.arg1 == 0) {
            UpdateOffLineBean bean = (UpdateOffLineBean)msg.obj;
            if (bean != null) {
                if (bean.isStatus()) {
                    String string = bean.getWarnText();
                    FamilyDialogUtils.showConfirmAndCancelDialog(mContext, null, string);
                }
            } else {
                ToastUtil.shortToast(mContext, R.string.ty_activator_status_change_failure);
            }

        } else {
            ToastUtil.shortToast(mContext, R.string.ty_activator_status_change_failure);
        }
    }


    private void setOfflineNotice(boolean isSwitcher) {
        mModel.setOfflineNotice(isSwitcher);
    }

    private void chooseNightMode() {
        mView.gotoActivity(CameraNightModeActivity.getGotoNightModeActivityIntent(mDevId, mContext));
    }

    private void handleGoToCloudStorge() {
        getCloudStorageUrl();
    }

    /**
     * Looks up the device's room in the home SDK data, using -1 as the room id when none is found.
     * It then opens ConfigPositionActivity with both ids. mContext must be an Activity because of
     * the cast.
     */
    private void handleDevPosition() {
        long roomId;
        RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(mDevId);
        if (roomBean == null) {
            roomId = -1;
        } else {
            roomId = roomBean.getRoomId();
        }
        Intent intent = new Intent(mContext, ConfigPositionActivity.class);
        intent.putExtra("intent_action_deviceid", mModel.getDevId());
        intent.putExtra("intent_action_roomid", roomId);
        com.tuyasmart.stencil.utils.ActivityUtils.startActivity((Activity) mContext, intent, 0, false);
    }

    /**
     * type 0 restarts the device itself and any other value restarts the station; 1225 passes 0
     * and 1310 passes 1. Only the positive button acts.
     */
    private void showRestartDialog(final int type) {
        DialogUtil.simpleConfirmDialog(mContext, mContext.getString(R.string.ipc_restart_device_comfirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    restartDevice(type);
                }
            }
        });
    }

    private void restartDevice(int type) {
        if (type == 0) {
            mModel.restartDevice();
        } else {
            mModel.restartStationDevice();
        }
        // The screen exits with 11103 right after the request is issued, without waiting for a
        // result message.
        mView.exit(11103);
    }

    public void updateSettingData() {
        mView.updateSettingList(mModel.getListShowData());
    }

    private void showUnBindShareDeviceDialog() {
        DialogUtil.simpleConfirmDialog(mContext, mContext.getString(R.string.device_confirm_removeshare), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    unBindShareDevice();
                }
            }
        });
    }

    /**
     * Loading stays on until the next message reaches handleMessage.
     */
    private void unBindShareDevice() {
        mView.showLoading();
        mModel.removeShareDevice();
    }

    /**
     * The toast joins the error code and error text with no separator; code "E1" and text "busy"
     * show as "E1busy".
     */
    private void removeDevFail(Message msg) {
        Result result = (Result) msg.obj;
        if (result != null) {
            ToastUtil.shortToast(mContext, result.getErrorCode() + result.getError());
        } else {
            ToastUtil.shortToast(mContext, R.string.fail);
        }
    }

    /**
     * 版本检查成功后刷新设置列表
     */
    private void versionCheckSuccCallback(Message msg) {
        mView.updateSettingList(mModel.getListShowData());
    }

    public int getPIRValue() {
        return mModel.getPIRValue();
    }

    /**
     * Maps progress 0 to 3 onto CLOSE, LOW, MID and HIGH; any other value, such as 5, leaves the
     * model untouched. publishPIR is the separate call that shows loading and asks the model to
     * publish.
     */
    public void setPIRValue(int progress) {
        switch (progress) {
            case 0:
                mModel.setPIRValue(PIRMode.CLOSE);
                break;
            case 1:
                mModel.setPIRValue(PIRMode.LOW);
                break;
            case CASE_VALUE_2:
                mModel.setPIRValue(PIRMode.MID);
                break;
            case CASE_VALUE_3:
                mModel.setPIRValue(PIRMode.HIGH);
                break;
            default:
                break;
        }
    }

    public void publishPIR() {
        mView.showLoading();
        mModel.publishPIR();
    }

    public void onClick(String key) {
        mModel.onOperateClickItem(key);
    }

    public void onSwitch(String key, boolean newValue) {
        mModel.onOperateSwitchItem(key, newValue);
    }

    /**
     * action is a router URL and is executed as given.
     */
    public void onThirdSupportClick(String action) {
        UrlRouter.execute(mContext, action);
    }

    protected void gotoDevShareUserActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("intent_devid", mModel.getDevId());
        bundle.putString("intent_mode", "dev");
        UrlRouter.execute(new UrlBuilder(mContext, "dev_share_edit").putExtras(bundle));
    }

    /**
     * Only sets RESULT_OK with the extra; the activity must still finish itself for the result to
     * be delivered.
     */
    public void exitNormal(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("extra_has_formart_sdcard", mHasFormatSdcard);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    private void getCloudStorageUrl() {
        RXClickUtils.clickView(new RXClickUtils.IViewClick() {
            @Override
            public void onClick() {
                // The first run creates the HBusiness and later runs reuse it. onDestroy releases
                // it.
                if (hBusiness == null) {
                    hBusiness = new HBusiness();
                }
                hBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<CloudUrlBean> apiResponse, String apiName) {
                        L.d(TAG, "Url get failure");
                        ToastUtil.shortToast(mContext, mContext.getString(R.string.voice_nonetwork));
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudUrlBean> apiResponse, String apiName) {
                        // A null list gets the same no-network toast as a failed request.
                        if (apiResponse == null) {
                            ToastUtil.shortToast(mContext, mContext.getString(R.string.voice_nonetwork));
                            L.d(TAG, "jsonObject get failure");
                            return;
                        }
                        // When several entries share a key, the last one wins.
                        for (CloudUrlBean cloudUrlBean : apiResponse) {
                            if ("ipc".equals(cloudUrlBean.getKey())) {
                                ipcUrl = "https://" + cloudUrlBean.getAppDomain();
                                L.e(TAG, "url = " + ipcUrl);
                            }
                            if ("ipc_device_service".equals(cloudUrlBean.getKey())) {
                                ipcDeviceServiceUrl = "https://" + cloudUrlBean.getAppDomain() + ":" + cloudUrlBean.getAppPort() + cloudUrlBean.getUri();
                                L.e(TAG, "url = " + ipcDeviceServiceUrl);
                            }
                        }
                        // The device uuid fills both instanceId and deviceId, and lang is the
                        // default locale's language code. For example, uuid U, language en and
                        // home H give ipcUrl + "?instanceId=U&deviceId=U&lang=en&homeId=H".
                        String dev_id = "?instanceId=" + getUuid() + "&deviceId=" + getUuid()
                                + "&lang=" + Locale.getDefault().getLanguage() + "&homeId=" + FamilyManager.getInstance().getCurrentHomeId();
                        UrlRouterUtils.gotoCloudHybridActivity(ipcUrl+dev_id);
                    }
                });
            }
        });
    }

    private void showRenameDialog() {
        FamilyDialogUtils.simpleInputDialog((Activity)mContext,
                mContext.getString(R.string.rename),
                "",
                mModel.getDeviceName(),
                mContext.getString(R.string.ty_cancel),
                mContext.getString(R.string.ty_confirm),
                new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String name) {
                        // The length limit comes from an integer resource. Names that are too long
                        // or empty post MSG_TOASTE through mHandler with the matching message id,
                        // and only a name of 1 to the limit characters reaches renameTitle.
                        int mNameMax = mContext.getResources().getInteger(R.integer.change_device_name_limit);
                        int ty_modify_device_name_length_limit = R.string.ty_modify_device_name_length_limit;
                        if (name.length() > mNameMax) {
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_TOASTE, ty_modify_device_name_length_limit));
                        } else if (name.length() == 0) {
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_TOASTE, R.string.device_name_is_null));
                        } else {
                            renameTitle(name);
                        }
                        return false;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void renameTitle(String newTitleName) {
        mView.showLoading();
        mModel.renameTitle(newTitleName);
    }

    public String getUuid() {
        return mModel.getUUID();
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    /**
     * Confirms removal of the device itself, while showUnBindShareDeviceDialog confirms removal of
     * a shared device. Unlike that path, unBindDevice shows no loading indicator.
     */
    private void showUnBindDialog() {
        DialogUtil.simpleConfirmDialog(mContext, mContext.getString(R.string.device_confirm_remove), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    unBindDevice();
                }
            }
        });
    }

    private void unBindDevice() {
        mModel.removeDevice();
    }

    /**
     * Every resume refreshes the device position and starts a version check through the model.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mModel != null) {
            mModel.updateDevicePosition();
            mModel.checkVersion();
        }
    }

    @Override
    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }

        if (hBusiness != null) {
            hBusiness.onDestroy();
            hBusiness = null;
        }
        super.onDestroy();
    }
}
