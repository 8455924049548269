// Stand-in for the camera SDK's peer-to-peer camera interface.
package com.tuya.smart.camera.ipccamerasdk.p2p;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;

/**
 * Connection, live preview into a view, snapshot, local recording, sound and talk.
 */
public interface ICameraP2P {
    enum PLAYMODE {
        LIVE, PLAYBACK
    }

    /**
     * Only the calls used by this program are declared; the SDK's interface declares many more,
     * such as playback of the camera's own recordings.
     */
    void connect(OperationDelegateCallBack callBack);

    void disconnect(OperationDelegateCallBack callBack);

    boolean isConnected();

    void generateCameraView(IRegistorIOTCListener view);

    void removeOnP2PCameraListener();

    void startPreview(OperationDelegateCallBack callBack);

    void stopPreview(OperationDelegateCallBack callBack);

    boolean isPreviewing();

    void snapshot(String dir, Context context, PLAYMODE playMode, OperationDelegateCallBack callBack);

    void startRecordLocalMp4(String dir, String name, Context context, OperationDelegateCallBack callBack);

    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    void setMute(PLAYMODE playMode, int mute, OperationDelegateCallBack callBack);

    void startAudioTalk(OperationDelegateCallBack callBack);

    void stopAudioTalk(OperationDelegateCallBack callBack);

    boolean isTalking();

    void destroyP2P();
}
