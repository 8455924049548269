/*
 * Queries the face service status for the current device and finds the web domain of the ipc entry
 * among the cloud storage links. getServiceState sends message 3101 with 0 on success or 1 on
 * failure, carrying the returned status bean either way. getAiAddedServiceUrl posts message 3102
 * with an https address built from a matching entry's domain. It shows a no-network toast instead
 * on failure or on a null list. onDestroy releases both business objects after the base class
 * teardown.
 */
package com.tuya.smart.ipc.recognition.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.bean.CloudUrlBean;
import com.tuya.smart.camera.base.business.HBusiness;
import com.tuya.smart.ipc.recognition.R;
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;
import com.tuya.smart.ipc.recognition.business.AIBusiness;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.MessageUtil;

import java.util.ArrayList;

public class FaceServiceStatueModel extends BaseFaceModel implements IFaceServiceStatueModel {
    private AIBusiness mAIBusiness;
    private HBusiness mHyBridBusiness;

    public FaceServiceStatueModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        mAIBusiness = new AIBusiness();
        mHyBridBusiness = new HBusiness();
    }

    @Override
    public String getUUID() {
        // Delegates to the base getter, so it returns null when the device record is missing.
        return super.getUUID();
    }

    @Override
    public void getServiceState() {
        if (mAIBusiness != null) {
            // Product id and UUID come from the cached device record and are null if the device
            // was not found.
            mAIBusiness.getAIServiceStatue(getProductId(), getUUID(), new Business.ResultListener<FaceServiceStatueBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, FaceServiceStatueBean faceServiceStatueBean, String s) {
                    mHandler.sendMessage(MessageUtil.getMessage(3101, 1, faceServiceStatueBean));
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, FaceServiceStatueBean faceServiceStatueBean, String s) {
                    mHandler.sendMessage(MessageUtil.getMessage(3101, 0, faceServiceStatueBean));
                }
            });
        }
    }

    @Override
    public void getAiAddedServiceUrl() {
        // The request goes through mHyBridBusiness, which is released in onDestroy.
        if (mHyBridBusiness != null) {
            mHyBridBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<CloudUrlBean> cloudUrlBeen, String errorMsg) {
                    ToastUtil.shortToast(mContext, mContext.getString(R.string.voice_nonetwork));
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<CloudUrlBean> cloudUrlBean, String errorMsg) {
                    if (cloudUrlBean == null) {
                        // A null list is treated like a network failure, while an empty list or
                        // one without an ipc key posts nothing.
                        ToastUtil.shortToast(mContext, mContext.getString(R.string.voice_nonetwork));
                    } else {
                        // 有个响应回来的数组，包含一些平台提供的链接，选择 ipc 那个
                        for (CloudUrlBean bean : cloudUrlBean) {
                            if ("ipc".equals(bean.getKey())) {
                                String url = "https://" + bean.getAppDomain();
                                mHandler.sendMessage(MessageUtil.getMessage(3102, 0, url));
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first here, the reverse of FaceRecognitionModel, which releases
        // its business object before calling super.
        super.onDestroy();
        if (mAIBusiness != null) {
            mAIBusiness.onDestroy();
        }
        mAIBusiness = null;
        if (mHyBridBusiness != null) {
            mHyBridBusiness.onDestroy();
        }
        mHyBridBusiness = null;
    }
}
