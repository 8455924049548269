// Stand-in for OPPO push's PushManager (push service): registers this device locally.
package com.coloros.mcssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.coloros.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {

    private static final PushManager instance = new PushManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PushCallback callback;

    public static PushManager getInstance() {
        return instance;
    }

    /** Reports a new register id to the callback on the main thread. */
    public void register(Context context, String appKey, String appSecret, final PushCallback callback) {
        this.callback = callback;
        // The context, appKey and appSecret are ignored and no push service is contacted. The id
        // is a fresh random UUID that is reported with code 0 even when offline, unlike the OPPO
        // service, which registers through the phone's push client.
        final String registerId = UUID.randomUUID().toString().replace("-", "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRegister(0, registerId);
            }
        });
    }

    public void unRegister() {
        final PushCallback registered = callback;
        callback = null;
        if (registered != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    registered.onUnRegister(0);
                }
            });
        }
    }
}
