// Stand-in for the camera SDK's peer-to-peer camera (no stream: frame times, placeholder files).
package com.tuya.smart.camera.ipccamerasdk.p2p;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * No stream can be had, so it connects to an online camera of the cloud stand-in that is not
 * asleep, hands its view a frame time every second while previewing, saves a snapshot as a picture
 * of the view's placeholder, and saves a local recording as an MP4 file that holds no frames.
 * Disconnecting posts CONNECT/STOP and a sleeping camera posts SLEEP on the event bus.
 */
public class TuyaP2PCamera implements ICameraP2P {
    private static final int SESSION = 1;
    /** An MP4 file type box and nothing else. */
    private static final byte[] EMPTY_MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '2'};

    private final String mDevId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IRegistorIOTCListener mView;
    private boolean mConnected;
    private boolean mPreviewing;
    private boolean mTalking;
    private String mRecordFile;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            IRegistorIOTCListener view = mView;
            if (mPreviewing && view != null) {
                // The buffers are null and the size is fixed at 1280x720, unlike the SDK, which
                // delivers decoded frames from the stream.
                view.onReceiveFrameYUVData(SESSION, null, null, null, 1280, 720, 15, 1,
                        System.currentTimeMillis() / 1000, 0, 0, TuyaP2PCamera.this);
            }
            if (mPreviewing) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public TuyaP2PCamera(String devId) {
        mDevId = devId;
    }

    private static void ok(OperationDelegateCallBack callBack, String data) {
        if (callBack != null) {
            callBack.onSuccess(SESSION, 0, data);
        }
    }

    private static void fail(OperationDelegateCallBack callBack, int errCode) {
        if (callBack != null) {
            callBack.onFailure(SESSION, 0, errCode);
        }
    }

    @Override
    public synchronized void connect(OperationDelegateCallBack callBack) {
        DeviceBean device = TuyaCloud.getInstance().getDevice(mDevId);
        if (device == null || !Boolean.TRUE.equals(device.getIsOnline())) {
            fail(callBack, -3);
            return;
        }
        MqttIPCCameraDeviceManager manager = new MqttIPCCameraDeviceManager(mDevId, null);
        boolean asleep = Boolean.TRUE.equals(manager.getValue(ITuyaMqttCameraDeviceManager.DP_SLEEP));
        manager.onDestroy();
        if (asleep) {
            TuyaSmartSdk.getEventBus().post(new CameraNotifyModel(mDevId, CameraNotifyModel.ACTION.SLEEP,
                    CameraNotifyModel.SUB_ACTION.NONE, 1, true));
            fail(callBack, -5);
            return;
        }
        mConnected = true;
        ok(callBack, mDevId);
    }

    @Override
    public synchronized void disconnect(OperationDelegateCallBack callBack) {
        if (mConnected) {
            mConnected = false;
            mTalking = false;
            stopPreview(null);
            TuyaSmartSdk.getEventBus().post(new CameraNotifyModel(mDevId, CameraNotifyModel.ACTION.CONNECT,
                    CameraNotifyModel.SUB_ACTION.STOP, 1, mDevId));
        }
        ok(callBack, mDevId);
    }

    @Override
    public synchronized boolean isConnected() {
        return mConnected;
    }

    @Override
    public void generateCameraView(IRegistorIOTCListener view) {
        mView = view;
    }

    @Override
    public void removeOnP2PCameraListener() {
        mView = null;
    }

    @Override
    public synchronized void startPreview(OperationDelegateCallBack callBack) {
        if (!mConnected) {
            fail(callBack, -1);
            return;
        }
        if (!mPreviewing) {
            mPreviewing = true;
            mHandler.post(mFrame);
        }
        ok(callBack, null);
    }

    @Override
    public synchronized void stopPreview(OperationDelegateCallBack callBack) {
        mPreviewing = false;
        mHandler.removeCallbacks(mFrame);
        ok(callBack, null);
    }

    @Override
    public synchronized boolean isPreviewing() {
        return mPreviewing;
    }

    @Override
    public synchronized void snapshot(String dir, Context context, PLAYMODE playMode, OperationDelegateCallBack callBack) {
        // context and playMode are ignored, so a snapshot taken in playback mode gives the same
        // placeholder picture as one taken in live mode.
        String path = mPreviewing ? writeSnapshot(dir, mDevId) : null;
        if (path == null) {
            fail(callBack, -1);
        } else {
            ok(callBack, path);
        }
    }

    @Override
    public synchronized void startRecordLocalMp4(String dir, String name, Context context, OperationDelegateCallBack callBack) {
        if (!mPreviewing || mRecordFile != null) {
            fail(callBack, -1);
            return;
        }
        mRecordFile = dir + name + ".mp4";
        ok(callBack, mRecordFile);
    }

    @Override
    public synchronized void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        String path = mRecordFile == null ? null : writeRecording(mRecordFile);
        mRecordFile = null;
        if (path == null) {
            fail(callBack, -1);
        } else {
            ok(callBack, path);
        }
    }

    @Override
    public void setMute(PLAYMODE playMode, int mute, OperationDelegateCallBack callBack) {
        // Nothing is muted and playMode is ignored; the stub only echoes the value back, whereas
        // the SDK changes the audio output.
        ok(callBack, String.valueOf(mute));
    }

    @Override
    public synchronized void startAudioTalk(OperationDelegateCallBack callBack) {
        if (!mConnected) {
            fail(callBack, -1);
            return;
        }
        // No microphone audio is captured or sent; only the talking flag is set, unlike the SDK,
        // which streams the phone's audio to the camera.
        mTalking = true;
        ok(callBack, null);
    }

    @Override
    public synchronized void stopAudioTalk(OperationDelegateCallBack callBack) {
        if (!mTalking) {
            fail(callBack, -1);
            return;
        }
        mTalking = false;
        ok(callBack, null);
    }

    @Override
    public synchronized boolean isTalking() {
        return mTalking;
    }

    @Override
    public void destroyP2P() {
        disconnect(null);
        mView = null;
    }

    /** Saves a placeholder picture (the camera's name and the time) as dir/<millis>.jpg. */
    public static String writeSnapshot(String dir, String label) {
        Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0x22, 0x22, 0x22));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(32);
        canvas.drawText(label, 24, 48, paint);
        canvas.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()), 24, 96, paint);
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Saves the recording, which holds no frames, at path. */
    public static String writeRecording(String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(EMPTY_MP4);
            return path;
        } catch (IOException e) {
            return null;
        }
    }
}
