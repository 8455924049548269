/*
 * Drives the peer-to-peer camera of one doorbell device and reports each outcome as a message on
 * the shared handler. The presenter calls connect, then startPlay, then talk and sound calls. Each
 * async call gets a callback that turns the SDK result into the message code of its step. mPlaying
 * is the only local state, set when preview starts and cleared on stop or disconnect. Camera info
 * and device creation answer at once, without the SDK.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.IPCTuyaP2PCamera;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.utils.MessageUtil;

/**
 * The doorbell camera of a call. Each step reports its message with arg1 0 on success, 1 on
 * failure: camera info 2053, device created 2099, connected 2033, playing 3001; talk 2022 (or
 * 2021 when it fails); sound 2024 with the mute value (0 sound on, 1 off).
 */
public class DoorBellDirectCameraPanelModel extends BaseModel implements IDoorBellDirectCameraPanelModel {
    /**
     * The camera is created from this id in the constructor and used for the model's whole life.
     */
    private final String mDevId;
    private final ICameraP2P mCamera;
    /**
     * True only after a preview start succeeded. It is cleared by stopPlay and disconnect.
     */
    private boolean mPlaying;

    public DoorBellDirectCameraPanelModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDevId = devId;
        mCamera = IPCTuyaP2PCamera.createCamera(devId);
    }

    /**
     * Builds the callback for a step. onSuccess posts the step code with arg1 0, and onFailure
     * posts it with arg1 1.
     */
    private OperationDelegateCallBack step(final int what) {
        return new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // Only the preview step marks the model as playing; connect success leaves
                // mPlaying alone.
                if (what == 3001) {
                    mPlaying = true;
                }
                mHandler.sendMessage(MessageUtil.getMessage(what, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(what, 1));
            }
        };
    }

    /**
     * Builds the sound callback. On success the message also carries the requested mute value, so
     * the view knows which state took effect. A failure carries no value.
     */
    private OperationDelegateCallBack mute(final int mute) {
        return new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2024, 0, mute));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
            }
        };
    }

    @Override
    public int getSdkProvider() {
        return 1;
    }

    @Override
    public void generateMonitor(Object view) {
        // The view must implement IRegistorIOTCListener; anything else makes this cast throw.
        mCamera.generateCameraView((IRegistorIOTCListener) view);
    }

    @Override
    public boolean inOnline() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        // A missing device bean or an unknown online flag both count as offline, because
        // Boolean.TRUE.equals is false for null.
        return device != null && Boolean.TRUE.equals(device.getIsOnline());
    }

    @Override
    public boolean isConnect() {
        return mCamera.isConnected();
    }

    @Override
    public void requestCameraInfo() {
        // Answers at once. It reports failure when the device is not in the cached device list.
        mHandler.sendMessage(MessageUtil.getMessage(2053, TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId) != null ? 0 : 1));
    }

    @Override
    public void createDevice() {
        // Always reports success at once, without calling the SDK.
        mHandler.sendMessage(MessageUtil.getMessage(2099, 0));
    }

    @Override
    public void connect() {
        mCamera.connect(step(2033));
    }

    @Override
    public void startPlay() {
        mCamera.startPreview(step(3001));
    }

    @Override
    public void stopPlay() {
        // Passes no callback, so the flag clears at once instead of waiting for the result.
        mCamera.stopPreview(null);
        mPlaying = false;
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public void startMute() {
        // Mute value 0 turns sound on and 1 turns it off. The same value comes back in message
        // 2024.
        mCamera.setMute(ICameraP2P.PLAYMODE.LIVE, 0, mute(0));
    }

    @Override
    public void stopMute() {
        mCamera.setMute(ICameraP2P.PLAYMODE.LIVE, 1, mute(1));
    }

    @Override
    public void startTalk() {
        // Talk uses its own codes, 2022 for success and 2021 for failure, with no arg1.
        mCamera.startAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendEmptyMessage(2022);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendEmptyMessage(2021);
            }
        });
    }

    @Override
    public void stopTalk() {
        mCamera.stopAudioTalk(null);
    }

    @Override
    public boolean isTalking() {
        return mCamera.isTalking();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void disconnect() {
        mCamera.disconnect(null);
        mPlaying = false;
    }

    @Override
    public void onDestroy() {
        // Detaches the camera's listener. The connection itself is closed by disconnect.
        mCamera.removeOnP2PCameraListener();
    }
}
