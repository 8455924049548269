// Stand-in for Umeng push's PushAgent (push service): registers this device locally and keeps its aliases.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {

    public static boolean DEBUG = false;
    private static PushAgent instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> aliases = new HashMap<>();
    private String registrationId = "";

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Gives this device a token on first registration and reports it on the main thread. */
    public void register(final IUmengRegisterCallback callback) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(registrationId);
            }
        });
    }

    /** The device token, empty before registration. */
    public String getRegistrationId() {
        return registrationId;
    }

    /** The service that would receive messages; no push server sends any here. */
    public void setPushIntentServiceClass(Class<?> serviceClass) {
    }

    /** Whether to check the manifest set-up; there is nothing to check here. */
    public void setPushCheck(boolean check) {
    }

    public void setAlias(String alias, String type, final UTrack.ICallBack callBack) {
        aliases.put(type, alias);
        answer(callBack, true, "alias set");
    }

    public void deleteAlias(String alias, String type, final UTrack.ICallBack callBack) {
        boolean had = alias.equals(aliases.get(type));
        if (had) {
            aliases.remove(type);
        }
        answer(callBack, had, had ? "alias deleted" : "no such alias");
    }

    private void answer(final UTrack.ICallBack callBack, final boolean success, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(success, message);
            }
        });
    }
}
