package com.tuya.smart.speech.business;

import com.tuya.smart.android.network.TuyaSmartNetWork;

import java.io.File;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Uploads a WAV recording to the cloud's speech recognition; the answer is {"asrText": ...}, and
 * the cloud carries out what was said in the given home and sends its reply on the voice channel.
 */
public class SpeechRecognition {
    private static final String URL_RECOGNIZE = "https://speech.smart-cloud.invalid/asr";
    private static final SpeechRecognition INSTANCE = new SpeechRecognition();

    public static SpeechRecognition getInstance() {
        return INSTANCE;
    }

    public void request(String homeId, File wav, Callback callback) {
        Request request = new Request.Builder()
                .url(URL_RECOGNIZE + "?homeId=" + homeId)
                .post(RequestBody.create(MediaType.parse("audio/wav"), wav))
                .build();
        TuyaSmartNetWork.getOkHttpClient().newCall(request).enqueue(callback);
    }
}
