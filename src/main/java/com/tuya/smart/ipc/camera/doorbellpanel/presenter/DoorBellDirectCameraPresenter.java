/*
 * Runs one doorbell video call: it rings, connects and plays the camera stream, and lets the user
 * accept the call, talk and hang up. The camera steps are chained by the model, which is handed
 * mHandler and answers each step with a Message, where arg1 of 0 means success. handleMessage then
 * starts the next step: camera info leads to device creation, then connect, then play, and speak
 * success accepts the call. Accepting sends an MQTT 308 "accept" event and starts a heartbeat
 * every 10 seconds until hangOff or onDestroy clears it. The isAccept flag, set on the first speak
 * success, decides whether later resume, mute and finish calls also restore talk or send "stop".
 */
package com.tuya.smart.ipc.camera.doorbellpanel.presenter;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.ipccamerasdk.utils.MqttServiceUtils;
import com.tuya.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.camera.utils.permission.PermissionChecker;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.R;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.Mqtt308ParamsBean;
import com.tuya.smart.ipc.camera.doorbellpanel.model.DoorBellDirectCameraPanelModel;
import com.tuya.smart.ipc.camera.doorbellpanel.model.IDoorBellDirectCameraPanelModel;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellDirectCameraView;
import com.tuyasmart.stencil.component.media.MediaUtils;
import com.tuyasmart.stencil.component.media.PlayMediaEnum;

public class DoorBellDirectCameraPresenter extends BasePresenter {
    private Context mContext;
    private String devId;
    private IDoorBellDirectCameraView mView;
    private IDoorBellDirectCameraPanelModel mModel;
    /**
     * Runs the self-reposting heartbeat Runnable; hangOff clears its queue and onDestroy clears it
     * and drops it.
     */
    private android.os.Handler beatHandler = new android.os.Handler();
    /**
     * Set only after a speak-success message and reset only in finishDoorBellCall, so "accept" and
     * the heartbeat are started once per call.
     */
    private boolean isAccept;

    public boolean isAccept() {
        return isAccept;
    }

    public DoorBellDirectCameraPresenter(Context context, String devId, IDoorBellDirectCameraView view) {
        super(context);
        mContext = context;
        this.devId = devId;
        mView = view;
        // The model reports each asynchronous result by posting to this presenter's mHandler,
        // which lands in handleMessage.
        mModel = new DoorBellDirectCameraPanelModel(context, devId, mHandler);
    }

    public void initMedia() {
        MediaUtils.playMedia(mContext, true, true, PlayMediaEnum.DOORBELL);
    }

    public void stopMedia() {
        MediaUtils.stopMedia(mContext);
    }

    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    public void generateMonitor(Object attachView) {
        mModel.generateMonitor(attachView);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Each handler reads arg1 == 0 as success; code 2021 goes to the speak failure branch and
        // 2022 to the success branch.
        switch (message.what) {
            case 2053:
                handleGetCameraInfo(message);
                break;
            case 2099:
                handleCreateDevice(message);
                break;
            case 2033:
                handleConnect(message);
                break;
            case 3001:
                handlePlayMonitor(message);
                break;
            case 2021:
                handleSpeak(false);
                break;
            case 2024:
                handleMute(message);
                break;
            case 2022:
                handleSpeak(true);
                break;
            default:
                break;
        }
        // The base handling still runs for every message, handled here or not.
        return super.handleMessage(message);
    }

    /**
     * Does nothing while the device is offline; an existing connection goes straight to playback,
     * otherwise the whole info, create, connect chain starts again.
     */
    public void doRetry() {
        if (mModel.inOnline()) {
            if (mModel.isConnect()) {
                mView.showCameraInfoConnect(mContext.getString(R.string.ipc_status_stream));
                mModel.startPlay();
            } else {
                requestCameraInfo();
            }
        }
    }

    private void requestCameraInfo() {
        L.d("TuyaCameraPlayer", "requestCameraInfo --------------");
        mView.showCameraInfoConnect(mContext.getString(R.string.ipc_errmsg_stream_connect));
        mModel.requestCameraInfo();
    }

    /**
     * 设备创建
     */
    private void handleGetCameraInfo(Message message) {
        if (message.arg1 == 0) {
            // Successful camera info moves on to device creation, whose result comes back as
            // message 2099.
            mModel.createDevice();
        } else {
            mView.showCameraInfoFailed();
        }
    }

    private void handleCreateDevice(Message message) {
        if (mModel != null) {
            if (message.arg1 == 0) {
                // Connect reports back as message 2033.
                mModel.connect();
            } else {
                mView.showCameraInfoFailed();
            }
        }
    }

    /**
     * 设备连接
     */
    private void handleConnect(Message message) {
        if (message.arg1 == 0) {
            if (mModel.isConnect()) {
                L.d("TuyaCameraPlayer", "p2p requestCameraInfo success");
                mView.showCameraInfoConnect(mContext.getString(R.string.ipc_status_stream));
                mModel.startPlay();
                // After a reconnect, such as from onResume, a call that was already accepted
                // resumes talking without user action.
                if (isAccept) {
                    startTalk();
                }
            } else {
                L.d("TuyaCameraPlayer", "p2p requestCameraInfo failure");
                mView.showCameraInfoFailed();
            }
        }
    }

    /**
     * 播放
     */
    private void handlePlayMonitor(Message message) {
        if (message.arg1 == 0) {
            mView.showCameraPlayView(isAccept);
        } else {
            mView.showCameraInfoFailed();
        }
    }

    /*-----是否可以通话*/
    private void handleSpeak(boolean isCanTalk) {
        if (isCanTalk) {
            // Only the first speak success sends "accept" and starts the heartbeat, so repeated
            // successes never start a second heartbeat loop.
            if (!isAccept) {
                setMqtt308("accept");
                sendHeartBeat();
            }
            mModel.startMute();
            isAccept = true;
        } else {
            ToastUtil.showToast(mContext, R.string.ipc_video_call_intercom_failed);
        }
        // The view is told the outcome in both branches.
        mView.showSpeakView(isCanTalk);
    }

    /*----开关闭声音*/
    private void handleMute(Message message) {
        if (message.arg1 == 0) {
            int isOpen = (int) message.obj;
        }
        // The view only gets the success flag.
        mView.showSpeakerOpera(message.arg1 == 0);
    }

    public void startTalk() {
        // Without the record permission, RECORD_AUDIO is requested with request code 11 and talk
        // is not started on this call.
        if (PermissionChecker.hasRecordPermission()) {
            mModel.startTalk();
        } else {
            PermissionChecker.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11, R.string.pps_open_recording);
        }
    }

    public void startMute() {
        mModel.startMute();
    }

    private void sendHeartBeat() {
        // The first heartbeat goes out at once, then the Runnable reposts itself every 10000 ms
        // until the handler's queue is cleared.
        beatHandler.post(new Runnable() {
            @Override
            public void run() {
                setMqtt308("heartbeat");
                beatHandler.postDelayed(this, 10000);
            }
        });
    }

    public void hangOff() {
        // "stop" is sent only while the SDK still holds a bean for this device; the heartbeat is
        // cleared either way.
        if (TuyaHomeSdk.getDataInstance().getDeviceBean(devId) != null) {
            setMqtt308("stop");
        }
        beatHandler.removeCallbacksAndMessages(null);
    }

    private void setMqtt308(String event) {
        // Builds {type: "ac_doorbell", data: {devId, event}}, serializes it with fastjson and
        // sends it as an MQTT 308 message for devId; the events used are "accept", "heartbeat" and
        // "stop".
        Mqtt308ParamsBean paramsBean = new Mqtt308ParamsBean();
        paramsBean.setType("ac_doorbell");
        Mqtt308ParamsBean.EventBean eventBean = new Mqtt308ParamsBean.EventBean();
        eventBean.setDevId(devId);
        eventBean.setEvent(event);
        paramsBean.setData(eventBean);
        String paramStr = JSON.toJSONString(paramsBean);
        MqttServiceUtils.sendMQTT308Message(devId, paramStr);
    }

    public void onResume() {
        mModel.onResume();
        doRetry();
    }

    public void onPause() {
        // Talk, mute and playback are stopped before the model's own onPause runs.
        if (mModel.isTalking()) {
            mModel.stopTalk();
        }
        mModel.stopMute();
        if (mModel.isPlaying()) {
            mModel.stopPlay();
        }
        mModel.onPause();
    }

    public void finishDoorBellCall() {
        // "stop" is only sent for a call that was accepted; the ringtone stops and the device
        // disconnects in every case.
        if (isAccept) {
            hangOff();
        }
        stopMedia();
        mModel.disconnect();
        mModel.onDestroy();
        isAccept = false;
    }

    @Override
    public void onDestroy() {
        stopMedia();
        // Drops model results still queued, so no handler touches the view after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (beatHandler != null) {
            beatHandler.removeCallbacksAndMessages(null);
            beatHandler = null;
        }
        super.onDestroy();
    }

    public void onPauseMute() {
        // Mute is only toggled after the call has been accepted; before that the ringtone is
        // playing and the stream has not been unmuted.
        if (isAccept) {
            mModel.stopMute();
        }
    }

    public void onResumeMute() {
        if (isAccept) {
            mModel.startMute();
        }
    }
}
