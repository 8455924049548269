/*
 * Holds one grid slot's state and drives its camera through two objects. The first is an
 * ICameraP2P, created when a device bean is set, which handles the view, connection, preview, talk
 * and teardown. The second is an MQTT device manager, built lazily, which handles pan/tilt and
 * focus. Each stream and control method first checks that its object exists, so an empty slot
 * accepts the calls and does nothing. The focus, recording and mute fields are plain flags that
 * callers set and read; nothing in this class acts on them. Sorting uses the display order, which
 * setDeviceBean copies from the bean unless setDesplayOrder overrides it later.
 */
package com.tuya.smart.ipc.camera.multipanel.bean;

import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.ipccamerasdk.IPCTuyaP2PCamera;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * One slot of the multi-camera grid: a camera with its live stream and pan/tilt/zoom control, or
 * an empty slot (no device) that pads a page. Slots sort by display order, then channel.
 */
public class MutilCamera implements Comparable<MutilCamera> {
    private DeviceBean mDeviceBean;
    private int mChannelId;
    private int mDesplayOrder;
    private boolean mFocused;
    private boolean mRecording;
    private int mMuteValue = 1;
    private ICameraP2P mCameraP2P;
    private ITuyaMqttCameraDeviceManager mManager;

    /**
     * A non-null bean copies its display order and gets a P2P camera for its device id. A null
     * bean leaves mDesplayOrder and mCameraP2P as they were, so a fresh empty slot keeps order 0
     * and no P2P object.
     */
    public void setDeviceBean(DeviceBean deviceBean) {
        mDeviceBean = deviceBean;
        if (deviceBean != null) {
            mDesplayOrder = deviceBean.getDisplayOrder();
            mCameraP2P = IPCTuyaP2PCamera.createCamera(deviceBean.getDevId());
        }
    }

    public DeviceBean getDeviceBean() {
        return mDeviceBean;
    }

    public String getDevId() {
        return mDeviceBean != null ? mDeviceBean.getDevId() : null;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public void setChannelId(int channelId) {
        mChannelId = channelId;
    }

    public void setDesplayOrder(int desplayOrder) {
        mDesplayOrder = desplayOrder;
    }

    public boolean isFocused() {
        return mFocused;
    }

    public void setFocused(boolean focused) {
        mFocused = focused;
    }

    public boolean isRecording() {
        return mRecording;
    }

    public void setRecording(boolean recording) {
        mRecording = recording;
    }

    public int getMuteValue() {
        return mMuteValue;
    }

    public void setMuteValue(int muteValue) {
        mMuteValue = muteValue;
    }

    public ICameraP2P getCameraP2P() {
        return mCameraP2P;
    }

    /** Shows the camera's live stream in the view: connects, then previews. */
    public void startPreview(IRegistorIOTCListener view) {
        if (mCameraP2P == null) {
            return;
        }
        // The view is registered before connecting, and preview is requested only from the success
        // callback of connect.
        mCameraP2P.generateCameraView(view);
        mCameraP2P.connect(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mCameraP2P.startPreview(null);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
            }
        });
    }

    public Boolean isPreview() {
        return mCameraP2P != null && mCameraP2P.isPreviewing();
    }

    /** Ends the talk the focus camera may hold. */
    public void resetOperation() {
        if (mCameraP2P != null && mCameraP2P.isTalking()) {
            mCameraP2P.stopAudioTalk(null);
        }
    }

    /** Leaves the page: the stream stops. */
    public void deinit() {
        if (mCameraP2P != null) {
            mCameraP2P.disconnect(null);
        }
    }

    public void destroyCamera() {
        // Nulling the manager lets a later PTZ or focus call build a fresh one through manager().
        if (mManager != null) {
            mManager.onDestroy();
            mManager = null;
        }
        if (mCameraP2P != null) {
            mCameraP2P.destroyP2P();
        }
    }

    public void removeOnP2PCameraListener() {
        if (mCameraP2P != null) {
            mCameraP2P.removeOnP2PCameraListener();
        }
    }

    private ITuyaMqttCameraDeviceManager manager() {
        // Created on first use and reused afterwards. Without a device bean it stays null, which
        // makes isSupportPTZ and isSupportFocus return false.
        if (mManager == null && mDeviceBean != null) {
            mManager = new MqttIPCCameraDeviceManager(mDeviceBean.getDevId(), null);
        }
        return mManager;
    }

    public boolean isSupportPTZ() {
        return manager() != null && manager().isSupportPTZ();
    }

    public boolean isSupportFocus() {
        return manager() != null && manager().isSupportFocus();
    }

    public void startPtz(PTZDirection direction) {
        // Commands to a slot that lacks support, or has no device, are dropped without any report.
        if (isSupportPTZ()) {
            manager().startPtz(direction);
        }
    }

    public void stopPtz() {
        if (isSupportPTZ()) {
            manager().stopPtz();
        }
    }

    public void setFocus(CameraFocus focus) {
        if (isSupportFocus()) {
            manager().setFocus(focus);
        }
    }

    public void stopFocus() {
        if (isSupportFocus()) {
            manager().stopFocus();
        }
    }

    @Override
    public int compareTo(MutilCamera other) {
        // Integer.compare avoids the overflow a subtraction could hit. For example, two slots with
        // order 2 fall through to their channels, so channel 0 sorts before channel 1, while order
        // 1 sorts before order 2 whatever the channels.
        return mDesplayOrder != other.mDesplayOrder ? Integer.compare(mDesplayOrder, other.mDesplayOrder)
                : Integer.compare(mChannelId, other.mChannelId);
    }
}
