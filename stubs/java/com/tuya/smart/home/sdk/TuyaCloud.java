// Stand-in for the smart-home cloud: the state that the SDK stand-in reads and changes, seeded
// from tuya_cloud.json on the class path and kept in memory; named cloud APIs (Business requests)
// answer from it. Callbacks are delivered on the main thread.
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.user.bean.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class TuyaCloud {
    private static TuyaCloud sInstance;

    /** A named cloud API; params are the request's post data. */
    public interface Api {
        Object call(JSONObject params) throws CloudException;
    }

    public static class CloudException extends Exception {
        public final String code;

        public CloudException(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final JSONObject mSeed;
    private final Map<String, Api> mApis = new HashMap<>();

    private TuyaCloud() {
        mSeed = load();
        JSONObject apis = mSeed.getJSONObject("apis");
        if (apis != null) {
            for (final String name : apis.keySet()) {
                registerApi(name, new Api() {
                    @Override
                    public Object call(JSONObject params) {
                        return mSeed.getJSONObject("apis").get(name);
                    }
                });
            }
        }
        registerApi("user.info.get", new Api() {
            @Override
            public Object call(JSONObject params) {
                User user = TuyaHomeSdk.getUserInstance().getUser();
                JSONObject json = (JSONObject) JSON.toJSON(user);
                json.put("nickname", user.getNickName());
                return json;
            }
        });
    }

    public static synchronized TuyaCloud getInstance() {
        if (sInstance == null) {
            sInstance = new TuyaCloud();
        }
        return sInstance;
    }

    private static JSONObject load() {
        try (InputStream in = TuyaCloud.class.getResourceAsStream("/tuya_cloud.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("tuya_cloud.json is missing from the class path", e);
        }
    }

    /** Runs r on the main thread, after the caller returns. */
    public void post(Runnable r) {
        mMainHandler.post(r);
    }

    public JSONObject getSeed() {
        return mSeed;
    }

    public synchronized void registerApi(String name, Api api) {
        mApis.put(name, api);
    }

    public Object request(String apiName, JSONObject params) throws CloudException {
        Api api;
        synchronized (this) {
            api = mApis.get(apiName);
        }
        if (api == null) {
            throw new CloudException("API_NOT_FOUND", "no cloud api " + apiName);
        }
        synchronized (this) {
            return api.call(params == null ? new JSONObject() : params);
        }
    }
}
