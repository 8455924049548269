/*
 * Registers the four push notification channels through the application context, so it needs no
 * render call or stored context. Each channel gets the sound of the media type at the same index
 * in medialFileTypes. Its arrays are built from the same resources as CommonRender's, so these ids
 * are the ones CommonRender and GoingRender post to.
 */
package com.tuya.smart.push.pushmanager.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tuya.push.pushmanager.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuyasmart.stencil.component.media.PlayMediaEnum;

/**
 * @ClassName: NotificationUtils
 */
public class NotificationUtils {
    public static final String[] channels = {
        MicroContext.getApplication().getString(R.string.push_channel_common),
        MicroContext.getApplication().getString(R.string.push_channel_shortbell),
        MicroContext.getApplication().getString(R.string.push_channel_longbell),
        MicroContext.getApplication().getString(R.string.push_channel_doorbell)
    };
    public static final int[] medialFileTypes = {100, 12, 13, 15};

    /**
     * Does nothing below Android 8, which has no notification channels.
     */
    public static void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= 26) {
            L.i("NotificationUtils", "create notification");
            for (int i = 0; i < channels.length; i++) {
                String soundFile = PlayMediaEnum.to(medialFileTypes[i]).medialFile;
                createNotificationChannel(channels[i], channels[i], NotificationManager.IMPORTANCE_HIGH, soundFile);
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(String channelId, String channelName, int importance, String soundFile) {
        // A channel whose resource string is empty is skipped, and nothing is registered for it.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }

        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setSound(Uri.parse(soundFile), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        channel.setVibrationPattern(new long[]{300, 1000, 300, 1000});
        channel.canBypassDnd();//可否绕过，请勿打扰模式
        channel.setBypassDnd(true);//设置可绕过，请勿打扰模式
        // VISIBILITY_SECRET keeps these notifications off the lock screen entirely.
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//设置锁屏是否显示
        NotificationManager notificationManager =
            (NotificationManager) MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Re-creating an existing id does not change its sound, vibration or DND settings, so
        // edits here reach only devices where the channel does not exist yet.
        notificationManager.createNotificationChannel(channel);
    }

}
