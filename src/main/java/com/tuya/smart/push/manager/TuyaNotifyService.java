package com.tuya.smart.push.manager;

import android.app.IntentService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.push.pushmanager.Util;
import com.tuya.smart.push.pushmanager.notify.NotifyDispatcher;
import com.umeng.message.entity.UMessage;

/**
 * Receives the messages of the push service (UmengManager sets it as the push intent service).
 * The message is the JSON of a UMessage under the extra "body"; a message of the smart-home cloud
 * carries its "tuya://..." form under the UMessage extra "intent". The app's interceptor sees every
 * message first; what it leaves goes to NotifyDispatcher.
 */
public class TuyaNotifyService extends IntentService {
    private static final String TAG = "TuyaNotifyService";
    public static final String MESSAGE_BODY = "body";
    public static final String EXTRA_TUYA_MESSAGE = "intent";

    private static volatile IMessageInterceptor sInterceptor;

    public interface IMessageInterceptor {
        /**
         * @return true when the message was handled and must not be shown again
         */
        boolean onInterceptMessage(Context context, Intent intent, UMessage uMessage, PushBean pushBean);
    }

    public static void regsterInterceptor(IMessageInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public TuyaNotifyService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(getApplicationContext(), intent);
        }
    }

    public void onMessage(Context context, Intent intent) {
        String body = intent.getStringExtra(MESSAGE_BODY);
        if (TextUtils.isEmpty(body)) {
            return;
        }
        UMessage uMessage = JSON.parseObject(body, UMessage.class);
        L.d(TAG, "message: " + body);
        final PushBean pushBean = uMessage.extra == null ? null : Util.parseMessage(uMessage.extra.get(EXTRA_TUYA_MESSAGE));
        IMessageInterceptor interceptor = sInterceptor;
        if (interceptor != null && interceptor.onInterceptMessage(context, intent, uMessage, pushBean)) {
            return;
        }
        if (pushBean == null) {
            return;
        }
        // Renders show windows and start screens: on the main thread, from a context that may
        // start an activity outside of any task.
        final Context appContext = new ContextWrapper(context) {
            @Override
            public void startActivity(Intent target) {
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                super.startActivity(target);
            }
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new NotifyDispatcher(appContext).dispatcher(pushBean);
            }
        });
    }
}
