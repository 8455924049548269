// Stand-in for the camera SDK's cloud-storage player (no picture: it hands out each second's time).
package com.tuya.smart.camera.ipccamerasdk.cloud;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.smart.camera.base.business.IPCCloud;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.TuyaP2PCamera;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the camera's recordings held by the camera cloud stand-in from a start time, handing the
 * view and the listener each second's time (no picture can be decoded), going on to the next
 * recording and reporting the end; it saves snapshots and local recordings like the peer-to-peer
 * stand-in.
 */
public class TuyaCloudCamera {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mDevId;
    private IRegistorIOTCListener mView;
    private IRegistorIOTCListener mListener;
    private int mMute = 1;
    private boolean mPlaying;
    private List<int[]> mPlayList = new ArrayList<>();
    private long mPosition;
    private OperationCallBack mFinish;
    private String mRecordFile;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public void createCloudDevice(String cachePath, String devId) {
        // cachePath is ignored, unlike the SDK, which uses it for the player's cache.
        mDevId = devId;
    }

    public void generateCloudCameraView(IRegistorIOTCListener view) {
        mView = view;
    }

    public void registorOnP2PCameraListener(Object listener) {
        mListener = listener instanceof IRegistorIOTCListener ? (IRegistorIOTCListener) listener : null;
    }

    public void removeOnP2PCameraListener() {
        mListener = null;
    }

    /** The tags name the recordings that the player may read. */
    public void configCloudDataTags(String mediaIds, OperationDelegateCallBack callBack) {
        if (TextUtils.isEmpty(mediaIds)) {
            callBack.onFailure(0, 0, -1);
        } else {
            callBack.onSuccess(0, 0, mediaIds);
        }
    }

    public synchronized void playCloudDataWithStartTime(int startTime, int endTime, boolean isFastPlay, String authorityJson,
                                                        String encryptKey, OperationCallBack onPlay, OperationCallBack onFinish) {
        List<int[]> playList = new ArrayList<>();
        // isFastPlay and encryptKey are ignored, and authorityJson is only checked for being
        // non-empty, whereas the SDK's cloud player uses them to fetch and decrypt the stream.
        if (mDevId != null && !TextUtils.isEmpty(authorityJson)) {
            for (int[] recording : IPCCloud.getInstance().getRecordings(mDevId, 0, Long.MAX_VALUE)) {
                if (recording[1] > startTime && recording[0] <= endTime) {
                    playList.add(recording);
                }
            }
        }
        if (playList.isEmpty()) {
            onPlay.onFailure(0, 0, -1, this);
            return;
        }
        mPlayList = playList;
        mPosition = Math.max(startTime, playList.get(0)[0]);
        mFinish = onFinish;
        mPlaying = true;
        mHandler.removeCallbacks(mFrame);
        mHandler.post(mFrame);
        onPlay.onSuccess(0, 0, String.valueOf(mPosition), this);
    }

    private synchronized void tick() {
        if (!mPlaying || mPlayList.isEmpty()) {
            return;
        }
        int[] current = mPlayList.get(0);
        if (mPosition >= current[1]) {
            mPlayList.remove(0);
            if (mPlayList.isEmpty()) {
                mPlaying = false;
                mFinish.onSuccess(0, 0, null, this);
                return;
            }
            mPosition = mPlayList.get(0)[0];
        }
        for (IRegistorIOTCListener listener : new IRegistorIOTCListener[]{mView, mListener}) {
            if (listener != null) {
                // The frame buffers are null and the 1280x720 size is fixed, unlike the SDK, which
                // hands over decoded picture data.
                listener.onReceiveFrameYUVData(0, null, null, null, 1280, 720, 15, 1, mPosition, 0, 0, this);
            }
        }
        mPosition++;
        mHandler.postDelayed(mFrame, 1000);
    }

    public synchronized void resumePlayCloudVideo(OperationDelegateCallBack callBack) {
        if (mPlaying || mPlayList.isEmpty()) {
            callBack.onFailure(0, 0, -1);
            return;
        }
        mPlaying = true;
        mHandler.post(mFrame);
        callBack.onSuccess(0, 0, null);
    }

    public synchronized void pausePlayCloudVideo(OperationDelegateCallBack callBack) {
        if (!mPlaying) {
            callBack.onFailure(0, 0, -1);
            return;
        }
        mPlaying = false;
        mHandler.removeCallbacks(mFrame);
        callBack.onSuccess(0, 0, String.valueOf(mPosition));
    }

    public synchronized void stopPlayCloudVideo(OperationDelegateCallBack callBack) {
        mPlaying = false;
        mPlayList = new ArrayList<>();
        mHandler.removeCallbacks(mFrame);
        callBack.onSuccess(0, 0, null);
    }

    public synchronized void startRecordLocalMp4(String dir, String name, OperationDelegateCallBack callBack) {
        if (!mPlaying || mRecordFile != null) {
            callBack.onFailure(0, 0, -1);
            return;
        }
        mRecordFile = dir + name + ".mp4";
        callBack.onSuccess(0, 0, mRecordFile);
    }

    public synchronized void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        String path = mRecordFile == null ? null : TuyaP2PCamera.writeRecording(mRecordFile);
        mRecordFile = null;
        if (path == null) {
            callBack.onFailure(0, 0, -1);
        } else {
            callBack.onSuccess(0, 0, path);
        }
    }

    public synchronized void snapshot(String dir, OperationDelegateCallBack callBack) {
        String path = mPlayList.isEmpty() ? null : TuyaP2PCamera.writeSnapshot(dir, mDevId);
        if (path == null) {
            callBack.onFailure(0, 0, -1);
        } else {
            callBack.onSuccess(0, 0, path);
        }
    }

    public void setCloudMute(int mute, OperationDelegateCallBack callBack) {
        // The value is only stored and echoed back; no sound is muted, unlike the SDK.
        mMute = mute;
        if (callBack != null) {
            callBack.onSuccess(0, 0, String.valueOf(mute));
        }
    }

    public int getCloudMute() {
        return mMute;
    }

    public synchronized void deinitCloudCamera() {
        mPlaying = false;
        mPlayList = new ArrayList<>();
        mHandler.removeCallbacks(mFrame);
        mView = null;
        mListener = null;
    }
}
