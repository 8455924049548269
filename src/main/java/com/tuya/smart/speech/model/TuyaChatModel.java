/*
 * Records speech to a PCM file, converts it to WAV, uploads it for recognition, and also receives
 * text-to-speech replies pushed by the home SDK's voice transfer channel. Construction subscribes
 * this model to that channel, builds the recorder and recreates the two cache files. A turn runs
 * startListen, which opens the PCM file and starts the recorder; the recorder callbacks then post
 * WHAT_RECORD_START, append each chunk to the file, and on end hand the file to a background task
 * that converts, uploads and posts the recognized text or a failure.
 */
package com.tuya.smart.speech.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaVoiceTransfer;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;
import com.tuya.smart.sdk.bean.SpeechTTSBean;
import com.tuya.smart.speech.R;
import com.tuya.smart.speech.bean.AsrBean;
import com.tuya.smart.speech.bean.AsrMsgResultBean;
import com.tuya.smart.speech.business.SpeechBusiness;
import com.tuya.smart.speech.business.SpeechRecognition;
import com.tuya.smart.speech.media.VoiceTuyaRecorder;
import com.tuya.smart.speech.utils.RecorderUtils;
import com.tuyasmart.stencil.manager.FamilyManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TuyaChatModel extends BaseModel implements ITuyaChatModel, ITuyaGetBeanCallback<SpeechTTSBean> {

    private final String TAG = "TuyaChatModel";

    /**
     * PCM capture target and WAV upload file, both under the cache's AudioRecord folder and reused
     * for every turn.
     */
    private File tmpFile;
    private File tmpOutFile;
    /**
     * Open only between startListen and the end of a recording; volatile so a value set or cleared
     * on one thread is seen by callbacks running on another.
     */
    private volatile FileOutputStream outputStream;
    private volatile BufferedOutputStream bufferedOutputStream;

    private VoiceTuyaRecorder mVoiceRecorder;
    private SpeechBusiness speechBusiness;

    private ITuyaVoiceTransfer iTuyaVoiceTransfer;

    /**
     * Bridges the recorder's events into this model; the callbacks feed the start, write and end
     * steps below or post a recognition failure.
     */
    private final VoiceTuyaRecorder.Callback mVoiceCallback
            = new VoiceTuyaRecorder.Callback() {

        @Override
        public void onVoiceStart() {
            L.d(TAG, "VoiceRecorder onVoiceStart");
            startRecognizing(mVoiceRecorder.getSampleRate());
        }

        @Override
        public void onVoice(byte[] data, int size) {
            recognize(data, size);
        }

        @Override
        public void onVoiceEnd() {
            L.d(TAG, "VoiceRecorder onVoiceEnd");
            endRecognize();
        }

        @Override
        public void onVoiceError() {
            L.d(TAG, "VoiceRecorder onVoiceError");
            resultError(WHAT_RECOGNIZE_RESULT_FAILED, "400", "400");
        }

    };

    public TuyaChatModel(Context context, SafeHandler handler) {
        super(context, handler);
        initPlatform();
    }

    protected void initPlatform() {
        speechBusiness = new SpeechBusiness();
        iTuyaVoiceTransfer = TuyaHomeSdk.getVoiceTransferInstance();
        iTuyaVoiceTransfer.onConnect();
        // The model subscribes itself, so pushed SpeechTTSBean replies arrive in onResult until
        // onDestroy unsubscribes.
        iTuyaVoiceTransfer.subscribeServer(this);
        mVoiceRecorder = new VoiceTuyaRecorder(mVoiceCallback);
        initRecordRes();
    }


    private void initRecordRes() {
        // Each call deletes and recreates the files, so a new model starts with empty ones;
        // createFile returns null if creation fails.
        tmpFile = createFile("test_16000" + ".pcm");
        tmpOutFile = createFile("test_16000" + ".wav");
    }

    private void startRecognizing(int sampleRate) {
        resultSuccess(WHAT_RECORD_START, null);
    }

    private void recognize(byte[] data, int size) {
        // Chunks are written only while a recording is open, so chunks arriving after endRecognize
        // clears the fields are dropped; a write error is printed and that chunk skipped.
        if (outputStream != null && bufferedOutputStream != null) {
            try {
                outputStream.write(data, 0, size);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends a turn only if a recording is open, so a repeated call does nothing once the first has
     * cleared both fields.
     */
    private void endRecognize() {
        //结束录音
        if (outputStream != null && bufferedOutputStream != null) {
            resultSuccess(WHAT_RECORD_END, null);
            // Copies the streams into locals and clears the fields before going async, so the
            // background task closes this turn's streams even if startListen opens new ones
            // meanwhile.
            final FileOutputStream endOutputStream = outputStream;
            final BufferedOutputStream endBufferedOutputStream = bufferedOutputStream;
            outputStream = null;
            bufferedOutputStream = null;
            L.d(TAG, "endRecognize");
            L.d(TAG, "resultSuccess(WHAT_RECORD_END");
            TuyaExecutor.getInstance().getTuyaExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    L.d(TAG, "getTuyaExecutorService");
                    try {
                        endOutputStream.close();
                        endBufferedOutputStream.flush();
                        endBufferedOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Conversion builds the WAV from the raw PCM using the recorder's sample rate
                    // and getSizeInBytes value; if it fails the turn ends with
                    // WHAT_RECOGNIZE_RESULT_FAILED and nothing is uploaded.
                    if (!RecorderUtils.pcmToWave(mVoiceRecorder.getSampleRate(), mVoiceRecorder.getSizeInBytes(), tmpFile.getAbsolutePath(), tmpOutFile.getAbsolutePath())) {
                        resultError(WHAT_RECOGNIZE_RESULT_FAILED, "400", "400");
                        return;
                    }
                    //请求语音服务
                    long homeId = FamilyManager.getInstance().getCurrentHomeId();
                    SpeechRecognition.getInstance().request(homeId + "", tmpOutFile, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            resultError(WHAT_RECOGNIZE_RESULT_FAILED, "400", "400");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Reading the body consumes it, so it is kept in a string for both
                            // parsing and logging.
                            String responseBody = response.body().string();
                            AsrBean asrBean = null;
                            try {
                                // A malformed body leaves asrBean null, which the check below
                                // turns into a failure instead of an exception.
                                asrBean = JSON.parseObject(responseBody, AsrBean.class);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            L.d(TAG, response.toString());
                            L.d(TAG, responseBody);

                            // Success needs all three: an HTTP 2xx status, a parsed bean and
                            // non-empty recognized text; for example a 200 reply with an empty
                            // asrText still posts WHAT_RECOGNIZE_RESULT_FAILED.
                            if (response.isSuccessful() && asrBean != null && !TextUtils.isEmpty(asrBean.getAsrText())) {
                                resultSuccess(WHAT_RECOGNIZE_RESULT_SUCCESS, asrBean.getAsrText());
                            } else {
                                resultError(WHAT_RECOGNIZE_RESULT_FAILED, "400", "400");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns a new empty file in the cache's AudioRecord folder, creating the folder if needed;
     * an existing file is deleted first, and null is returned when creation throws.
     */
    private File createFile(String fileName) {
        String dir = mContext.getCacheDir() + "/" + "AudioRecord" + "/";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(dir + fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            }
        } else {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            }
        }
        return file;
    }

    @Override
    public void onDestroy() {
        speechBusiness.onDestroy();
        if (null != iTuyaVoiceTransfer) {
            iTuyaVoiceTransfer.unSubscribeServer(this);
            iTuyaVoiceTransfer.onDestroy();
        }
    }

    @Override
    public void startListen() {
        try {
            // Opening with append false truncates the PCM file, so each turn starts empty; if
            // opening throws, the error is printed and the recorder still starts.
            outputStream = new FileOutputStream(tmpFile.getAbsoluteFile(), false);
            bufferedOutputStream = new BufferedOutputStream(outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (null != mVoiceRecorder) {
            mVoiceRecorder.start();
            L.d(TAG, "startListen");
        }
    }

    @Override
    @Deprecated
    public void requestExecute(final String text) {

    }

    @Override
    public void stopListen() {
        if (null != mVoiceRecorder) {
            mVoiceRecorder.stop();
            L.d(TAG, "stopListen");
        }
    }

    /**
     * Called by the voice transfer channel for each pushed reply. A non-null reply first posts its
     * keep-session flag as WHAT_NEXT_SPEECH_TAG, then parses its JSON request body and posts the
     * TTS text as WHAT_SEND_MSG_SUCCESS; a missing request, tts or empty text posts
     * WHAT_SEND_MSG_FAILED with the voice_time_error string.
     */
    @Override
    public void onResult(SpeechTTSBean speechTTSBean) {
        LogUtil.d(TAG, "onResult: " + JSON.toJSONString(speechTTSBean));
        if (null != speechTTSBean) {
            resultSuccess(WHAT_NEXT_SPEECH_TAG, speechTTSBean.isKeepSession());
            String requestBody = speechTTSBean.getRequestBody();
            LogUtil.d(TAG, "onResult: requestBody : " + requestBody);
            AsrMsgResultBean asrMsgResultBean = JSON.parseObject(requestBody, AsrMsgResultBean.class);
            if (null != asrMsgResultBean && null != asrMsgResultBean.getRequest() && null != asrMsgResultBean.getRequest().getTts()
                    && !TextUtils.isEmpty(asrMsgResultBean.getRequest().getTts().getText())) {
                String text = asrMsgResultBean.getRequest().getTts().getText();
                LogUtil.d(TAG, "onResult: text : " + text);
                resultSuccess(WHAT_SEND_MSG_SUCCESS, text);
            } else {
                resultError(WHAT_SEND_MSG_FAILED, "7", mContext.getString(R.string.voice_time_error));
            }
        } else {
            // A null reply still posts both messages, with the session flag false, so listeners
            // get WHAT_NEXT_SPEECH_TAG before the failure in every case.
            resultSuccess(WHAT_NEXT_SPEECH_TAG, false);
            resultError(WHAT_SEND_MSG_FAILED, "7", mContext.getString(R.string.voice_time_error));
        }
    }
}
