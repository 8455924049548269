// Stand-in for the smart-home SDK's network settings: the app version and the shared OkHttp
// client, which also serves the stand-in cloud's file storage (TuyaCloud.STORAGE_URL) and speech
// recognition (TuyaCloud.SPEECH_URL).
package com.tuya.smart.android.network;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.api.TuyaSpeech;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class TuyaSmartNetWork {
    public static String mAppVersion;
    public static Context mAppContext;
    private static OkHttpClient sClient;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    if (request.url().host().equals(HttpUrl.get(TuyaCloud.SPEECH_URL).host()) && request.body() != null) {
                        Buffer audio = new Buffer();
                        request.body().writeTo(audio);
                        String homeId = request.url().queryParameter("homeId");
                        int code = 200;
                        String answer;
                        try {
                            answer = TuyaSpeech.recognizeAndExecute(audio.readByteArray(), homeId == null ? 0 : Long.parseLong(homeId));
                        } catch (TuyaCloud.CloudException | NumberFormatException e) {
                            code = 400;
                            answer = "{}";
                        }
                        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code)
                                .message(code == 200 ? "OK" : "Bad Request")
                                .body(ResponseBody.create(MediaType.parse("application/json"), answer))
                                .build();
                    }
                    HttpUrl storage = HttpUrl.get(TuyaCloud.STORAGE_URL);
                    if (!request.url().host().equals(storage.host())) {
                        return chain.proceed(request);
                    }
                    String path = request.url().encodedPath();
                    byte[] data = null;
                    int code = 200;
                    if ("PUT".equals(request.method()) && request.body() != null) {
                        Buffer buffer = new Buffer();
                        request.body().writeTo(buffer);
                        TuyaCloud.getInstance().putFile(path, buffer.readByteArray());
                    } else {
                        data = TuyaCloud.getInstance().getFile(path);
                        code = data == null ? 404 : 200;
                    }
                    return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code)
                            .message(code == 200 ? "OK" : "Not Found")
                            .body(ResponseBody.create(MediaType.parse("application/octet-stream"), data == null ? new byte[0] : data))
                            .build();
                }
            }).build();
        }
        return sClient;
    }
}
