/*
 * Records microphone audio and sends it to the Tuya cloud speech service to be turned into text.
 * startListening creates a VoiceRecorder whose callback feeds each chunk to recognize, which
 * appends it to mCache. When the recorder signals the end, recognizing adds a 44-byte WAV header
 * to the buffered PCM and uploads it. The cloud reply is reported through the base class's
 * resultSuccess or resultError, and the buffer is cleared. stopListen and onDestroy release the
 * recorder.
 */
package com.tuya.smart.tuyaspeech.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.speech.R;
import com.tuya.smart.speech.model.BaseOldChatModel;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.tuyaspeech.factory.VoiceRecorder;
import com.tuyasmart.stencil.manager.FamilyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public class TuyaChatModel extends BaseOldChatModel {
    private static final String TAG = "TuyaChatModel";

    private VoiceRecorder mVoiceRecorder;
    /**
     * Raw PCM gathered across onVoice calls. It starts empty and is reset to an empty array only
     * when the cloud request answers, either way.
     */
    byte[] mCache = new byte[0];

    private StatService mStatService;

    /**
     * Each recorder event is routed into this model: start logs the sample rate, every chunk is
     * buffered, end triggers the upload, and errors become resultError calls.
     */
    private final VoiceRecorder.Callback mVoiceCallback = new VoiceRecorder.Callback() {

        @Override
        public void onVoiceStart() {
            L.d(TAG, "VoiceRecorder onVoiceStart");
            startRecognizing(mVoiceRecorder.getSampleRate());
        }

        @Override
        public void onVoice(byte[] data, int size) {
            L.d(TAG, "VoiceRecorder onVoice");
            recognize(data, size);
        }

        @Override
        public void onVoiceEnd() {
            L.d(TAG, "VoiceRecorder onVoiceEnd");
            recognizing();
            finishRecognizing();
        }

        @Override
        public void onVoiceError(int error) {
            L.d(TAG, "VoiceRecorder onVoiceError");
            // Error 909 is reported as 9302 with the voice_nopermissions_contentaz string, and any
            // other recorder error as 9216.
            if (error == 909) {
                resultError(9302, "9302", mContext.getString(R.string.voice_nopermissions_contentaz));
            } else {
                resultError(9216, "9216", mContext.getString(R.string.voice_time_error));
            }
        }

        @Override
        public void onVolume(double volume) {
            // Volume changes are not used.
        }
    };

    public TuyaChatModel(Context context, SafeHandler handler) {
        super(context, handler);
        // initPlatform runs before mStatService is looked up, so the 9210 result is posted while
        // the stat service field is still null.
        initPlatform();

        // The stat service may not be found; the success path checks for null before logging an
        // event.
        mStatService = MicroContext.getServiceManager().findServiceByInterface(
                StatService.class.getName());

    }

    public void startRecognizing(int sampleRate) {
        L.d(TAG, "sampleRate:" + +sampleRate);
    }

    public void recognize(byte[] data, int size) {
        L.d(TAG, "recognize size:" + data.length + "::" + size + ":::::" + mCache.length);
        // Grows the buffer by copying into a new array. For example, with 320 cached bytes and
        // size 160, a 480-byte array gets the old bytes at 0..319 and data[0..159] at 320..479.
        // Only the first size bytes of data are used.
        byte[] cache = new byte[mCache.length + size];
        try {
            if (mCache.length > 0) {
                System.arraycopy(mCache, 0, cache, 0, mCache.length);
            }

            System.arraycopy(data, 0, cache, mCache.length, size);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The larger array replaces the cache even if a copy threw, in which case its unfilled
        // tail stays zero.
        mCache = cache;
    }

    private void writeDateTOFile(byte[] buffer) {
        FileOutputStream out = null;
        try {
            // Writes to text.wav in the app's files directory, deleting any earlier file first.
            // Exceptions at each stage are printed, not rethrown.
            File file = new File(mContext.getFilesDir() + "/text" + ".wav");
            L.d(TAG, "file:" + file.getAbsolutePath());

            if (file.exists()) {
                file.delete();
            }
            out = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            out.write(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new array with a canonical 44-byte PCM WAV header in front of the raw data.
     * Multi-byte fields are little-endian, and the sample size is fixed at 16 bits. For 16000 Hz,
     * bytes 24..27 are 0x80, 0x3E, 0, 0.
     */
    private byte[] writeWaveFileHeader(byte[] mRawData, long totalAudioLen, long totalDataLen, long longSampleRate,
                                       int channels, long byteRate) {
        byte[] bRawData = new byte[mRawData.length + 44];
        // RIFF
        bRawData[0] = 'R';
        bRawData[1] = 'I';
        bRawData[2] = 'F';
        bRawData[3] = 'F';
        // 数据大小
        bRawData[4] = (byte) (totalDataLen & 0xff);
        bRawData[5] = (byte) ((totalDataLen >> 8) & 0xff);
        bRawData[6] = (byte) ((totalDataLen >> 16) & 0xff);
        bRawData[7] = (byte) ((totalDataLen >> 24) & 0xff);
        // WAVE
        bRawData[8] = 'W';
        bRawData[9] = 'A';
        bRawData[10] = 'V';
        bRawData[11] = 'E';
        // fmt
        bRawData[12] = 'f';
        bRawData[13] = 'm';
        bRawData[14] = 't';
        bRawData[15] = ' ';
        // fmt 数据的大小
        bRawData[16] = 16;
        bRawData[17] = 0;
        bRawData[18] = 0;
        bRawData[19] = 0;
        // Audio Format,PCM = 1
        bRawData[20] = 1;
        bRawData[21] = 0;

        // Mono = 1, Stereo = 2
        bRawData[22] = (byte) channels;
        bRawData[23] = 0;

        // 采样率
        bRawData[24] = (byte) (longSampleRate & 0xff);
        bRawData[25] = (byte) ((longSampleRate >> 8) & 0xff);
        bRawData[26] = (byte) ((longSampleRate >> 16) & 0xff);
        bRawData[27] = (byte) ((longSampleRate >> 24) & 0xff);
        // 字节率 = SampleRate * BlockAlign
        bRawData[28] = (byte) (byteRate & 0xff);
        bRawData[29] = (byte) ((byteRate >> 8) & 0xff);
        bRawData[30] = (byte) ((byteRate >> 16) & 0xff);
        bRawData[31] = (byte) ((byteRate >> 24) & 0xff);

        // 用于表示一次采样数据的Byte数
        bRawData[32] = (byte) (channels * 16 / 8);
        bRawData[33] = 0;

        // 每次采样的数据位数
        bRawData[34] = 16;
        bRawData[35] = 0;
        // Data
        bRawData[36] = 'd';
        bRawData[37] = 'a';
        bRawData[38] = 't';
        bRawData[39] = 'a';
        // Data chunk size, the raw PCM length in bytes.
        bRawData[40] = (byte) (totalAudioLen & 0xff);
        bRawData[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        bRawData[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        bRawData[43] = (byte) ((totalAudioLen >> 24) & 0xff);

        System.arraycopy(mRawData, 0, bRawData, 44, mRawData.length);
        return bRawData;
    }

    public void recognizing() {

        // With no buffered audio, 9216 is reported and no request is made.
        if (mCache == null || mCache.length == 0) {
            resultError(9216, "9216", mContext.getString(com.tuya.smart.tuyaspeech.R.string.voice_time_error));
            return;
        }
        sendTuyaCloudRecognize();
    }

    public void finishRecognizing() {
        L.d(TAG, "finishRecognizing finishRecognizing...");
    }


    private void sendTuyaCloudRecognize() {
        long homeId = FamilyManager.getInstance().getCurrentHomeId();
        byte[] cache;
        try {
            // For mono 16-bit at 16000 Hz, byteRate is 16000 * 16 * 1 / 8 = 32000. The sample rate
            // is read from the current recorder, so mVoiceRecorder must still be set.
            cache = writeWaveFileHeader(mCache, mCache.length, mCache.length + 36, mVoiceRecorder.getSampleRate(), 1, mVoiceRecorder.getSampleRate() * 16 * 1 / 8);

            // The sample rate goes as a decimal string and the format as "wav"; the request is
            // scoped to the current home id.
            TuyaHomeSdk.getSpeechInstance().convertToTextWithAudioData(cache, mVoiceRecorder.getSampleRate() + "", "wav", homeId, new ITuyaResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    L.d(TAG, "recoginzeFinal:::" + result);
                    // The cache is cleared before parsing, so the next recording starts fresh
                    // whatever the reply holds.
                    mCache = new byte[0];
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws if asrText is missing, and the catch below turns that
                        // into a 9216 error.
                        String text = jsonObject.getString("asrText");
                        // Success needs non-empty text and a current message bean from the base
                        // class; otherwise 9216 is reported.
                        if (!TextUtils.isEmpty(text) && mCurMessageBean != null) {

                            if (mStatService != null) {
                                HashMap<String, String> eventData = new HashMap<>();
                                eventData.put("speechText", text);
                                mStatService.event("f8277f0eef6e22e16c5dc924bdb52707", eventData);
                            }
                            // The recognized text is stored on the current message bean, which is
                            // then delivered with result 9212.
                            mCurMessageBean.setText(text);
                            resultSuccess(9212, mCurMessageBean);
                        } else {
                            resultError(9216, "9216", mContext.getString(com.tuya.smart.tuyaspeech.R.string.voice_time_error));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        resultError(9216, "9216", mContext.getString(com.tuya.smart.tuyaspeech.R.string.voice_time_error));
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.d(TAG, "recoginzeFinal:::error:"+ errorMessage);
                    // The server's error code string and message are passed through unchanged
                    // under result 9216.
                    resultError(9216, String.valueOf(errorCode), errorMessage);
                    mCache = new byte[0];
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    @Override
    protected int startListening() {
        // Each call makes a new recorder wired to mVoiceCallback and replaces any earlier
        // reference. It always returns 0.
        mVoiceRecorder = new VoiceRecorder(mVoiceCallback);
        mVoiceRecorder.start();
        return 0;
    }

    @Override
    public void stopListen() {
        L.d(TAG, "stopListen");
        super.stopListen();
        stopVoiceRecorder();
    }

    private void stopVoiceRecorder() {
        // The null check and reset let stopListen and onDestroy both call this; a second call does
        // nothing.
        if (mVoiceRecorder != null) {
            mVoiceRecorder.realStop();
            mVoiceRecorder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopVoiceRecorder();
    }

    @Override
    public void noPermission() {

    }

    @Override
    protected void initPlatform() {

        // Posts 9210 with no payload.
        resultSuccess(9210, null);

    }
}
