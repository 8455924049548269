/*
 * Turns a parsed push message into something the user sees: an in-app popup or dialog while an
 * activity is in the foreground, a system notification otherwise, or a direct activity launch for
 * time-critical "action" pushes. render is the single entry point; on Android 8+ it first
 * registers four notification channels, then branches on push type, intent extras and foreground
 * state. channels and medialFileTypes are parallel arrays matched by index, so one media type
 * picks both a channel and its sound. render stores its context in a field that
 * createNotificationChannel reads, so the context must be set before any channel is created.
 */
package com.tuya.smart.push.pushmanager.notify.render;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.push.pushmanager.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.push.pushmanager.Util;
import com.tuya.smart.push.pushmanager.notify.parser.INotify;
import com.tuya.smart.push.pushmanager.view.PopDialogActivity;
import com.tuya.smart.push.pushmanager.view.TuyaPopWindow;
import com.tuyasmart.stencil.app.Constant;
import com.tuyasmart.stencil.app.TuyaResConfig;
import com.tuyasmart.stencil.component.media.MediaUtils;
import com.tuyasmart.stencil.component.media.PlayMediaEnum;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: CommonRender
 */
public class CommonRender implements IRender {
    private static final String TAG = "CommonRender push";
    /**
     * Bundle key under which the router intent carries the camera type, copied from the incoming
     * intent's "type" extra.
     */
    public final static String EXTRA_CAMERA_TYPE = "extra_camera_type";
    public static final String INTENT_DEVID = "devId";
    public static final String INTENT_CAMERA_TYPE = "type";
    public static final String INTENT_MSGID = "msgid";
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_CONTENT = "content";
    public static final String INTENT_IMAGE_URL = "imageURL";

    /**
     * Static and shared across instances and threads; render passes it to Util.ifMsgExist with the
     * message id and timestamp, and skips action pushes for which that call reports a match.
     */
    public static volatile List<Map<String, String>> msgList= new ArrayList<>();
    /**
     * Built when the class loads, so the application from MicroContext must already exist by then;
     * each entry is both channel id and display name, and index i pairs with medialFileTypes[i].
     */
    public static final String[] channels = {
        MicroContext.getApplication().getString(R.string.push_channel_common),
        MicroContext.getApplication().getString(R.string.push_channel_shortbell),
        MicroContext.getApplication().getString(R.string.push_channel_longbell),
        MicroContext.getApplication().getString(R.string.push_channel_doorbell)
    };
    /**
     * Media types aligned by index with channels; index 0 is the fallback when a message has no
     * play-media info, so such messages go to channels[0].
     */
    public static final int[] medialFileTypes = {100, 12, 13, 15};

    /**
     * Set at the start of each render call and read by createNotificationChannel.
     */
    Context context;

    @Override
    public void render(Context context, INotify notifyData) {
        this.context = context;
        String pushType = notifyData.getCommonMeta().getPushType();
        // Channels are registered on every render; the platform keeps an existing channel's sound
        // and vibration, so changes here only reach channels not yet created on the device.
        if (Build.VERSION.SDK_INT >= 26) {
            // create all channels
            for (int i = 0; i < channels.length; i++) {
                createNotificationChannel(channels[i], channels[i], NotificationManager.IMPORTANCE_HIGH, PlayMediaEnum.to(medialFileTypes[i]).medialFile);
            }
        }

        // Action pushes are dropped once stale, become a notification only for unknown doorbell
        // devices in the background, and otherwise launch the message's own intent.
        if (TextUtils.equals(pushType, "action")) {
            long time = System.currentTimeMillis();
            // ts is in milliseconds since the epoch, as it is compared with currentTimeMillis; for
            // example ts 1000000 and now 1025000 gives 25000 > 20000, so the message is discarded.
            // A non-numeric ts makes parseLong throw.
            if (time - Long.parseLong(notifyData.getCommonMeta().getTs()) > 20000) {
                L.d(TAG, "timeout");
                return;
            }
            // A null device bean means the device is not known locally; then only a background
            // doorbell push produces output, and every other case returns at the end of this
            // block.
            if (TuyaHomeSdk.getDataInstance().getDeviceBean(notifyData.getCommonMeta().getDevId()) == null) {

                L.d(TAG, "bean == null");
                if (Constant.getForeActivity() == null && notifyData.getCommonMeta().getType().equals("doorbell")) {
                    L.d(TAG, "background ,is doorbell type");
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    Notification.Builder mBuilder;
                    if (Build.VERSION.SDK_INT >= 26) {
                        // Picks the channel whose media type matches the message's play-media
                        // type, for example 13 selects channels[2]; with no play-media,
                        // medialFileTypes[0] selects channels[0].
                        String channel = getChannelIdByMediaType(notifyData.getCommonMeta().getPlayMedia() != null ? notifyData.getCommonMeta().getPlayMedia().type : medialFileTypes[0]);
                        mBuilder = new Notification.Builder(context, channel);
                    } else {
                        mBuilder = new Notification.Builder(context);
                    }
                    int smallIconId = TuyaResConfig.getPushIconResId();
                    mBuilder.setSmallIcon(smallIconId)
                        .setContentTitle(notifyData.getCommonMeta().getTitle())
                        .setContentText(notifyData.getCommonMeta().getContent())

                        .setAutoCancel(true)
                        .setOnlyAlertOnce(true)
                        .setPriority(Notification.PRIORITY_MAX);
                    // Android vibration pattern: wait 300 ms, vibrate 1000 ms, twice. On Android
                    // 8+ the channel's settings govern vibration and sound instead.
                    if (notifyData.shake()) { //默认震动频率
                        mBuilder.setVibrate(new long[]{300, 1000, 300, 1000});
                    }
                    // The sound is played directly here rather than through the notification, so
                    // it is heard even though the builder sets no sound.
                    if (notifyData.media() && notifyData.getCommonMeta().getPlayMedia() != null) { //播放提示音
                        MediaUtils.playMedia(context, false, notifyData.getCommonMeta().getPlayMedia());
                    }
                    if (notifyData.getCommonMeta().getIntent() != null) {
                        // Instead of the message's own intent, a click opens the message center
                        // through the router action, with devId, camera type (under
                        // extra_camera_type), msgId, title and content in the params bundle.
                        Intent intent = new Intent("com.tuya.smart.action.router");
                        Bundle bundle = new Bundle();
                        intent.putExtra("url", "tuyaSmart://messageCenter");
                        bundle.putString(INTENT_DEVID, notifyData.getCommonMeta().getIntent().getStringExtra(INTENT_DEVID));
                        bundle.putString(EXTRA_CAMERA_TYPE, notifyData.getCommonMeta().getIntent().getStringExtra(INTENT_CAMERA_TYPE));
                        bundle.putInt(INTENT_MSGID, notifyData.getCommonMeta().getMsgId());
                        bundle.putString(INTENT_TITLE, notifyData.getCommonMeta().getTitle());
                        bundle.putString(INTENT_CONTENT, notifyData.getCommonMeta().getContent());
                        intent.putExtra("params", bundle);

                        // msgId serves as request code, so each message gets its own
                        // PendingIntent, and a repeat of the same msgId replaces its extras
                        // through FLAG_UPDATE_CURRENT.
                        mBuilder.setContentIntent(PendingIntent.getActivity(MicroContext.getApplication(), notifyData.getCommonMeta().getMsgId(), intent, PendingIntent.FLAG_UPDATE_CURRENT)); //点击跳转
                    }
                    Notification notification = mBuilder.build();

                    NotificationManager notificationManager1 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Posting with msgId as the notification id replaces an earlier notification
                    // for the same message rather than stacking a second one.
                    notificationManager1.notify(notifyData.getCommonMeta().getMsgId(), notification);
                }
                return;
            }
            // Reached only for devices that have a bean, and always before the duplicate check.
            Util.clearOverTime();
            if (Util.ifMsgExist(msgList, "" + notifyData.getCommonMeta().getMessageId(), notifyData.getCommonMeta().getTs())) { //判断是否处理过
                L.d(TAG, "msg id exist");
                return;
            }
            L.e(TAG, "push doorbell start");
            if (notifyData.getCommonMeta().getIntent() != null) {
                // The message's intent is launched at once, with no notification, whether or not
                // the app is in the foreground.
                context.startActivity(notifyData.getCommonMeta().getIntent());
            } else {
                L.e(TAG, "error start activity ,intent =null");
            }
            return;
        }
        // For other push types, an intent carrying both devId and type extras goes on to the
        // timestamp and device checks below; any other case is shown to the user here.
        Intent intent = notifyData.getCommonMeta().getIntent();
        if (intent == null
            || !intent.hasExtra(CommonRender.INTENT_DEVID)
            || !intent.hasExtra(CommonRender.INTENT_CAMERA_TYPE)) {
            // A special channel skips both popup and notification and only opens the intent when
            // one is present.
            if (notifyData.getCommonMeta().isSpecialChannel()) { //专用的频道id，则需要拉起界面
                if (notifyData.getCommonMeta().getIntent() != null) {
                    context.startActivity(notifyData.getCommonMeta().getIntent());
                }
                return;
            }

            // With an activity in the foreground, an in-app popup takes the place of the system
            // notification.
            if (Constant.getForeActivity() != null) {
                L.d(TAG, "getForeActivity true");
                showNotification(notifyData);

            } else {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder mBuilder;
                if (Build.VERSION.SDK_INT >= 26) {
                    String channel = getChannelIdByMediaType(notifyData.getCommonMeta().getPlayMedia() != null ? notifyData.getCommonMeta().getPlayMedia().type : medialFileTypes[0]);
                    mBuilder = new Notification.Builder(context, channel);
                } else {
                    mBuilder = new Notification.Builder(context);
                }
                int smallIconId = TuyaResConfig.getPushIconResId();
                // setOnlyAlertOnce(false) here, unlike the doorbell path, so re-posting the same
                // msgId alerts again.
                mBuilder.setSmallIcon(smallIconId)
                    .setContentTitle(notifyData.getCommonMeta().getTitle())
                    .setContentText(notifyData.getCommonMeta().getContent())
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(false)
                    .setPriority(Notification.PRIORITY_MAX);

                if (notifyData.shake()) { //默认震动频率
                    mBuilder.setVibrate(new long[]{300, 1000, 300, 1000});
                }
                if (notifyData.media() && notifyData.getCommonMeta().getPlayMedia() != null) { //播放提示音
                    MediaUtils.playMedia(context, false, notifyData.getCommonMeta().getPlayMedia());
                }
                if (notifyData.getCommonMeta().getIntent() != null) {
                    Intent newIntent = notifyData.getCommonMeta().getIntent();
                    // Unlike the doorbell path, a click launches the message's own intent
                    // unchanged.
                    mBuilder.setContentIntent(PendingIntent.getActivity(context, notifyData.getCommonMeta().getMsgId(), newIntent, PendingIntent.FLAG_UPDATE_CURRENT)); //点击跳转
                }

                Notification notification = mBuilder.build();

                NotificationManager notificationManager1 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager1.notify(notifyData.getCommonMeta().getMsgId(), notification);
            }
            return;
        }
        // Messages with devId and type extras are ignored when older than 20000 ms or when their
        // devId has no device bean, and this branch posts nothing itself.
        long time = System.currentTimeMillis();
        if (time - Long.parseLong(notifyData.getCommonMeta().getTs()) > 20000) {
            return;
        }
        if (TuyaHomeSdk.getDataInstance().getDeviceBean(intent.getStringExtra(CommonRender.INTENT_DEVID)) == null) {
            return;
        }
    }


    /**
     * Shows a message over the foreground activity: a screen whose class name contains one of the
     * listed names gets PopDialogActivity, started with title, content and media type, and any
     * other screen gets a TuyaPopWindow inflated from push_custom_layout. getForeActivity must be
     * non-null, which render checks before calling.
     */
    private void showNotification(INotify notifyData) {
        final View view = LayoutInflater.from(Constant.getForeActivity()).inflate(R.layout.push_custom_layout, null);
        L.d(TAG, "foreActivity=" + Constant.getForeActivity().getLocalClassName());

        boolean res = false;
        List<String> inflater = new ArrayList<>();
        inflater.add("MatrixSceneExecuteActivity");
        inflater.add("SceneZigbeeValidateActivity"); //需要使用系统弹框的的 界面
        inflater.add("DeviceGatewayChooseActivity");
        inflater.add("UserTipsActivity");
        // contains matches by substring, so any class name holding one of these fragments, in any
        // package, takes the dialog path.
        for (int i = 0; i < inflater.size(); i++) {
            if (Constant.getForeActivity().getLocalClassName().contains(inflater.get(i))) {
                res = true;
            }
        }

        if (!res) {
            TuyaPopWindow tuyaPopWindow = new TuyaPopWindow(view, Constant.getForeActivity(), notifyData);
            if (!tuyaPopWindow.isShowing()) {
                L.d(TAG, "show notification");
                tuyaPopWindow.show();
            }
        } else {
            Intent intent = new Intent(Constant.getForeActivity(), PopDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", notifyData.getCommonMeta().getTitle());
            bundle.putString("content", notifyData.getCommonMeta().getContent());
            // A message without play-media sends medialFileTypes[0] as its type.
            bundle.putInt("type", notifyData.getCommonMeta().getPlayMedia() != null ? notifyData.getCommonMeta().getPlayMedia().type : medialFileTypes[0]);
            intent.putExtra("bundle", bundle);
            ActivityUtils.startActivity(Constant.getForeActivity(), intent, 0, false);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance, String soundFile) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setSound(Uri.parse(soundFile), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        channel.setVibrationPattern(new long[]{300, 1000, 300, 1000});
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Linear search over the parallel arrays: 12 returns channels[1] and 100 returns channels[0],
     * while a type not in medialFileTypes, such as 99, returns the fixed fallback id.
     */
    public String getChannelIdByMediaType(int type) {
        for (int i = 0; i < channels.length; i++) {
            if (type == medialFileTypes[i]) {
                return channels[i];
            }
        }
        return "default_channle";
    }
}
