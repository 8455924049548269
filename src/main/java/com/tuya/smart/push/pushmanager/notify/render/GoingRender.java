/*
 * Posts a custom-view notification built from the message's RemoteViews under one fixed id, so
 * each new message replaces the previous one.
 */
package com.tuya.smart.push.pushmanager.notify.render;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.tuya.smart.push.pushmanager.notify.parser.INotify;
import com.tuyasmart.stencil.app.TuyaResConfig;

/**
 * @ClassName: GoingRender
 */
public class GoingRender implements IRender {
    private static final String TAG = "GoingRender";

    @Override
    public void render(Context context, INotify notifyData) {
        // Posted on the common channel, which NotificationUtils creates at sign-in.
        NotificationCompat.Builder mBuilder =
            new NotificationCompat.Builder(context, CommonRender.channels[0])
                .setSmallIcon(TuyaResConfig.getPushIconResId())
                .setAutoCancel(true)
                .setOnlyAlertOnce(false)
                .setOngoing(false)
                .setPriority(Notification.PRIORITY_MAX);
        if (notifyData.shake()) { //默认震动频率
            // Shorter pulses than CommonRender: wait 300 ms, vibrate 100 ms, twice.
            mBuilder.setVibrate(new long[]{300, 100, 300, 100});
        }
        if (notifyData.media() && notifyData.getCommonMeta().getPlayMedia() != null) { //播放提示音
            // Uses the system default sound, not the message's media file; on Android 8+ the
            // channel's sound applies.
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        }
        mBuilder.setContent(notifyData.getGoingMeta().getRemoteViews());
        Notification notification = mBuilder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id is fixed, only one such notification exists at a time, and a later render
        // overwrites it.
        notificationManager.notify(201492000, notification);
    }
}
