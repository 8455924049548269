/*
 * Looks up the device bean by id when built and creates a TuyaCloudCamera only if the device is
 * known. It serves as the IRegistorIOTCListener for decoded frames: each frame posts message 2080
 * carrying its timeStamp to the shared handler, and onDestroy detaches the listener from the cloud
 * camera.
 */
package com.tuya.smart.ipc.cloud.panel.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.base.business.CameraBusiness;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.ipccamerasdk.cloud.TuyaCloudCamera;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.utils.MessageUtil;

import java.nio.ByteBuffer;

/**
 * Base of the cloud playback model: the device, its cloud player and the cloud-storage requests.
 * Each played frame's time (seconds) is reported as 2080.
 */
public class BaseCloudModel extends BaseModel implements IRegistorIOTCListener {
    protected DeviceBean mDeviceBean;
    protected TuyaCloudCamera mCloudCamera;
    protected CameraBusiness mCameraBusiness;
    protected int sdkProvider = 1;
    /** Whether the panel is in front. */
    protected boolean isFont;

    public BaseCloudModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // An unknown id leaves mCloudCamera null, and getDevId and getUUID then return null.
        if (mDeviceBean != null) {
            mCloudCamera = new TuyaCloudCamera();
        }
        mCameraBusiness = new CameraBusiness();
    }

    public String getDevId() {
        return mDeviceBean != null ? mDeviceBean.getDevId() : null;
    }

    public String getUUID() {
        return mDeviceBean != null ? mDeviceBean.getUuid() : null;
    }

    @Override
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int frameRate,
                                      int isKeyFrame, long timeStamp, long progress, long duration, Object camera) {
        mHandler.sendMessage(MessageUtil.getMessage(2080, 0, timeStamp));
    }

    @Override
    public void onDestroy() {
        // The null check covers devices that were not found, which never got a cloud camera.
        if (mCloudCamera != null) {
            mCloudCamera.removeOnP2PCameraListener();
        }
    }
}
