/*
 * Backs a screen that lists the devices shared between the user and one other person, and lets the
 * user rename that person or remove single devices. The constructor reads a relation id and a
 * share type from the hosting Activity's intent, and most later steps use those two values to
 * choose their home SDK calls: the received-share calls when the type is 101, the sent-share calls
 * otherwise. getData loads the device list and the names into the view. Rename and removal show
 * any error as a toast; on success they either update the view directly or reload through getData.
 */
package com.tuya.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceShareBean;
import com.tuya.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sharedevice.bean.SharedDevicesInfoBean;
import com.tuya.smart.sharedevice.ui.AddShareDevicesActivity;
import com.tuya.smart.sharedevice.view.ISelectShareDevsDetailsView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.R;
import com.tuyasmart.stencil.event.ShareNewEvent;
import com.tuyasmart.stencil.event.type.ShareNewEventModel;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself on the SDK event bus when constructed and unregisters in onDestroy, so each
 * instance stays registered until onDestroy runs.
 */
public class ShareSentDevsPresenter extends BasePresenter implements ShareNewEvent {
    public static final String TAG = "ShareSentDevsPresenter";
    private Activity mContext;
    private ISelectShareDevsDetailsView mView;
    /**
     * These start as empty strings and are only overwritten by non-empty server values, so the
     * view never receives null from them and a name survives a reload that returns a blank one.
     */
    private String displayName = "";
    private String remarkName = "";

    /**
     * Both are read once from the intent and are -1 when the extra is absent; a -1 share type
     * sends every branch down the sent-share path, because only 101 selects the received one.
     */
    private long mRelationId;
    private int shareType;
    /**
     * Holds the ids of the devices from the last sent-share load. It is rebuilt from scratch on
     * each such load and stays null until the sent branch of getData first succeeds.
     */
    private ArrayList<String> shareDevsIdList;
    /**
     * Looked up by interface name from the service manager; it may be null, which
     * removeReceivedDeviceItem checks before notifying it.
     */
    private AbsDeviceService mAbsDeviceService;

    public ShareSentDevsPresenter(Context context, ISelectShareDevsDetailsView iSelectShareDevsDetailsView) {
        // The cast means the context passed in must be an Activity, because initData reads that
        // Activity's intent right after this line.
        mContext = (Activity) context;
        mView = iSelectShareDevsDetailsView;
        initData();
        TuyaSdk.getEventBus().register(this);
        mAbsDeviceService = (AbsDeviceService) MicroContext.getServiceManager().findServiceByInterface(AbsDeviceService.class.getName());
    }

    private void initData() {
        mRelationId = mContext.getIntent().getLongExtra("intent_share_relation_id", -1);
        shareType = mContext.getIntent().getIntExtra("intent_share_type", -1);
    }

    public void getData() {
        L.d(TAG, "mRelationId: " + mRelationId);

        // Received shares use the received-share query and parseToShareDevsList. Every other type
        // uses the sent-share query and changeToShareDevsList, which also records the device ids.
        if (shareType == 101) {
            TuyaHomeSdk.getDeviceShareInstance().getReceivedShareInfo(mRelationId, new ITuyaResultCallback<ShareReceivedUserDetailBean>() {
                @Override
                public void onSuccess(ShareReceivedUserDetailBean shareReceivedUserDetailBean) {
                    mView.updateShareDevsList(parseToShareDevsList(shareReceivedUserDetailBean));
                    // Example: if a first load returns the name "A" and a reload returns an empty
                    // name, displayName stays "A" and the view still shows "A".
                    if (!TextUtils.isEmpty(shareReceivedUserDetailBean.getNameWithoutRemark())) {
                        displayName = shareReceivedUserDetailBean.getNameWithoutRemark();
                    }
                    if (!TextUtils.isEmpty(shareReceivedUserDetailBean.getRemarkName())) {
                        remarkName = shareReceivedUserDetailBean.getRemarkName();
                    }
                    mView.setSharedUserInfo(displayName, remarkName);
                }

                @Override
                public void onError(String s, String s1) {
                    // On failure the second callback argument is shown as a toast and the view
                    // keeps whatever it showed before.
                    ToastUtil.showToast(mContext, s1);
                }
            });
        } else {
            TuyaHomeSdk.getDeviceShareInstance().getUserShareInfo(mRelationId, new ITuyaResultCallback<ShareSentUserDetailBean>() {
                @Override
                public void onSuccess(ShareSentUserDetailBean shareSentUserDetailBean) {
                    mView.updateShareDevsList(changeToShareDevsList(shareSentUserDetailBean));
                    if (!TextUtils.isEmpty(shareSentUserDetailBean.getNameWithoutRemark())) {
                        displayName = shareSentUserDetailBean.getNameWithoutRemark();
                    }
                    if (!TextUtils.isEmpty(shareSentUserDetailBean.getRemarkName())) {
                        remarkName = shareSentUserDetailBean.getRemarkName();
                    }
                    mView.setSharedUserInfo(displayName, remarkName);
                }

                @Override
                public void onError(String s, String s1) {
                    ToastUtil.showToast(mContext, s1);
                }
            });
        }
    }

    /**
     * Copies each DeviceShareBean field by field into the view's bean type, keeping the server's
     * order. A null device list gives an empty result instead of failing in the loop.
     */
    private List<SharedDevicesInfoBean> parseToShareDevsList(ShareReceivedUserDetailBean mShareReceivedUserDetailBean) {
        List<DeviceShareBean> shareList = mShareReceivedUserDetailBean.getDevices();
        if (shareList == null) {
            shareList = new ArrayList<>();
        }
        List<SharedDevicesInfoBean> sharedDevicesInfoBeanList = new ArrayList<>();

        for (DeviceShareBean info : shareList) {
            SharedDevicesInfoBean bean = new SharedDevicesInfoBean();
            bean.setId(info.getDevId());
            bean.setOpen(info.isShare());
            bean.setIconUrl(info.getIconUrl());
            bean.setName(info.getDeviceName());
            bean.setBelongRoomName(info.getRoom());
            bean.setBelongHomeName(info.getHomeName());
            sharedDevicesInfoBeanList.add(bean);
        }

        return sharedDevicesInfoBeanList;
    }

    /**
     * Does the same mapping as parseToShareDevsList, but also replaces shareDevsIdList with the
     * device ids in list order; gotoAddShareDeviceActivity later passes that list on.
     */
    private List<SharedDevicesInfoBean> changeToShareDevsList(ShareSentUserDetailBean bean) {
        List<DeviceShareBean> shareList = bean.getDevices();
        if (shareList == null) {
            shareList = new ArrayList<>();
        }

        shareDevsIdList = new ArrayList<>();
        List<SharedDevicesInfoBean> sharedDevicesInfoBeanList = new ArrayList<>();

        for (DeviceShareBean info : shareList) {
            SharedDevicesInfoBean mDevicesInfoBean = new SharedDevicesInfoBean();
            mDevicesInfoBean.setId(info.getDevId());
            mDevicesInfoBean.setOpen(info.isShare());
            mDevicesInfoBean.setIconUrl(info.getIconUrl());
            mDevicesInfoBean.setName(info.getDeviceName());
            mDevicesInfoBean.setBelongRoomName(info.getRoom());
            mDevicesInfoBean.setBelongHomeName(info.getHomeName());
            sharedDevicesInfoBeanList.add(mDevicesInfoBean);
            shareDevsIdList.add(info.getDevId());
        }

        return sharedDevicesInfoBeanList;
    }

    /**
     * The current name fills the input dialog in advance. Confirming passes the entered text to
     * showRenameView; cancelling does nothing.
     */
    public void rename(String displayName) {
        FamilyDialogUtils.simpleInputDialog(mContext, mContext.getString(R.string.rename), "", displayName,
                mContext.getString(com.tuya.smart.sharedevice.R.string.cancel),
                mContext.getString(com.tuya.smart.sharedevice.R.string.save), new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String text) {
                        showRenameView(text);
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * On success the entered text is shown as the remark name and displayName is passed unchanged.
     * The remarkName field itself is not updated here, so it only changes on the next getData.
     */
    private void showRenameView(final String text) {
        if (shareType == 101) {
            TuyaHomeSdk.getDeviceShareInstance().renameReceivedShareNickname(mRelationId, text, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    ToastUtil.showToast(mContext, s1);
                }

                @Override
                public void onSuccess() {
                    mView.setSharedUserInfo(displayName, text);
                }
            });
        } else {
            TuyaHomeSdk.getDeviceShareInstance().renameShareNickname(mRelationId, text, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    ToastUtil.showToast(mContext, s1);
                }

                @Override
                public void onSuccess() {
                    mView.setSharedUserInfo(displayName, text);
                }
            });
        }

    }

    /**
     * Passes the relation id and the current list of shared device ids to the add screen; the list
     * is null if no sent-share load has finished yet.
     */
    public void gotoAddShareDeviceActivity() {
        Intent intent = new Intent(mContext, AddShareDevicesActivity.class);
        intent.putExtra("intent action type", 4097);
        intent.putExtra("intent action userId", mRelationId);
        intent.putStringArrayListExtra("device shared list", shareDevsIdList);
        ActivityUtils.startActivity(mContext, intent, 0, false);
    }

    /**
     * Both branches ask twice. A first dialog, titled with the device name, offers the delete
     * action, and removal runs only after a second, general confirm dialog is also confirmed. The
     * branches differ in the first dialog's action label and in the removal method they call.
     */
    public void onDeviceItemClick(final SharedDevicesInfoBean deviceBean) {
        if (shareType == 101) {
            FamilyDialogUtils.showConfirmDialog(mContext, "", deviceBean.getName(),
                    mContext.getString(com.tuya.smart.sharedevice.R.string.ty_delete_share), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            FamilyDialogUtils.showDefaultConfirmAndCancelDialog(mContext, mContext.getString(R.string.ty_simple_confirm_title),
                                    mContext.getString(com.tuya.smart.sharedevice.R.string.personal_device_receive_share_delete_tips),
                                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            removeReceivedDeviceItem(deviceBean);
                                        }

                                        @Override
                                        public void onCancelClick() {
                                        }
                                    });
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
        } else {
            FamilyDialogUtils.showConfirmDialog(mContext, "", deviceBean.getName(),
                    mContext.getString(R.string.operation_delete), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            FamilyDialogUtils.showDefaultConfirmAndCancelDialog(mContext, mContext.getString(R.string.ty_simple_confirm_title),
                                    mContext.getString(com.tuya.smart.sharedevice.R.string.personal_device_receive_share_delete_tips),
                                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            removeDeviceItem(deviceBean);
                                        }

                                        @Override
                                        public void onCancelClick() {
                                        }
                                    });
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
        }
    }

    /**
     * Removes a device received from someone by its device id alone. On success it reloads the
     * list and, if the device service was found, tells that service the device is gone.
     */
    private void removeReceivedDeviceItem(final SharedDevicesInfoBean deviceBean) {
        TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(deviceBean.getId(), new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                ToastUtil.showToast(mContext, s1);
            }

            @Override
            public void onSuccess() {
                getData();
                if (null != mAbsDeviceService) {
                    mAbsDeviceService.onDeviceRemoved(deviceBean.getId());
                }
            }
        });
    }

    /**
     * Stops sharing one device with this person, so both the device id and mRelationId are sent;
     * on success it only reloads through getData.
     */
    private void removeDeviceItem(SharedDevicesInfoBean deviceBean) {
        TuyaHomeSdk.getDeviceShareInstance().disableDevShare(deviceBean.getId(), mRelationId, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                ToastUtil.showToast(mContext, s1);
            }

            @Override
            public void onSuccess() {
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in the constructor, so events stop arriving once the presenter
        // is destroyed.
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(ShareNewEventModel event) {
    }
}
