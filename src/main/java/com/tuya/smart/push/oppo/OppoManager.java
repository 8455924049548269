/*
 * Registers the app with the OPPO push service and links the returned registration ID to the Tuya
 * push backend, falling back to other channels when either step fails. checkOppoChannelIsOk starts
 * registration with the key and secret resources. mPushCallback receives the result: on code 0 it
 * passes the ID to registerAilasToTuya, and otherwise it calls initChinaOtherChannel. A Tuya error
 * triggers the same fallback. After Tuya accepts the ID, two high-importance notification channels
 * with a custom sound are created.
 */
package com.tuya.smart.push.oppo;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushAdapter;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.push.api.CheckPackageExistUtils;
import com.tuya.smart.push.api.RegisterChannels;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.test.service.oppo_push.R;
import com.tuyasmart.stencil.component.media.PlayMediaEnum;

import java.util.Arrays;
import java.util.List;

public class OppoManager {

    private final static String TAG = "Push  OppoManager";
    private static OppoManager oppoManager;
    private static final String PUSH_OPPO_ALIAS_ID = "push_oppo_alias_id";
    private static final String OPPO_CHANNEL_ID_OPPO = "oppo";
    private static final String OPPO_CHANNEL_ID_1 = "1";

    /**
     * Lazily creates the single instance under the class lock, so concurrent callers all share one
     * callback and one set of constants.
     */
    public synchronized static OppoManager getInstance() {
        if (oppoManager == null) {
            oppoManager = new OppoManager();
        }
        return oppoManager;
    }

    public void checkOppoChannelIsOk(Context context) {
        String appId = context.getString(R.string.oppo_app_id);
        String appKey = context.getString(R.string.oppo_app_key);
        String appSecret = context.getString(R.string.oppo_app_secret);

        // 注册接口
        PushManager.getInstance().register(context, appKey, appSecret, mPushCallback);
    }

    /**
     * A single callback serves every PushManager call, and a code of 0 means success throughout.
     * Every handler except onRegister only logs.
     */
    private PushCallback mPushCallback = new PushAdapter() {
        @Override
        public void onRegister(int i, String s) {
            // A failed OPPO registration falls back at once to the other channels instead of
            // retrying.
            if (i == 0) {
                L.i(TAG, "register success : registerId:" + s);
                registerAilasToTuya(s);
            } else {
                L.e(TAG, "register fail : code= " + i + ",  msg= " + s);

                initChinaOtherChannel();
            }
        }

        @Override
        public void onUnRegister(int i) {
            if (i == 0) {
                L.i(TAG, "onUnRegister success, ucode=" + i);
            } else {
                L.e(TAG, "onUnRegister fail : code= " + i);
            }
        }

        @Override
        public void onGetAliases(int i, List<SubscribeResult> list) {
            if (i == 0) {
                L.i(TAG, "onGetAliases success code=" + i + ",msg=" + Arrays.toString(list.toArray()));
            } else {
                L.e(TAG, "onGetAliases fail code=" + i);
            }
        }

        @Override
        public void onSetAliases(int i, List<SubscribeResult> list) {
            if (i == 0) {
                L.i(TAG, "onSetAliases success code=" + i + ",msg=" + Arrays.toString(list.toArray()));
            } else {
                L.e(TAG, "onSetAliases fail code=" + i);
            }
        }

        @Override
        public void onUnsetAliases(int i, List<SubscribeResult> list) {
            if (i == 0) {
                L.i(TAG, "onUnsetAliases success code=" + i + ",msg=" + Arrays.toString(list.toArray()));
            } else {
                L.e(TAG, "onUnsetAliases fail code=" + i);
            }
        }

        @Override
        public void onSetTags(int i, List<SubscribeResult> list) {
            if (i == 0) {
                L.i(TAG, "onSetTags success code=" + i + ",msg=" + Arrays.toString(list.toArray()));
            } else {
                L.e(TAG, "onSetTags fail code=" + i);
            }
        }

        @Override
        public void onUnsetTags(int i, List<SubscribeResult> list) {
            if (i == 0) {
                L.i(TAG, "onUnsetTags success code=" + i + ",msg=" + Arrays.toString(list.toArray()));
            } else {
                L.e(TAG, "onUnsetTags fail code=" + i);
            }

        }

        @Override
        public void onGetTags(int i, List<SubscribeResult> list) {
            if (i == 0) {
                L.i(TAG, "onGetTags success code=" + i + ",msg=" + Arrays.toString(list.toArray()));
            } else {
                L.e(TAG, "onGetTags fail code=" + i);
            }

        }

        @Override
        public void onGetPushStatus(int i, int i1) {
            // Status counts as ok only when both the result code and the status are 0; any other
            // pair, such as code 0 with status 1, logs an error.
            if (i == 0 && i1 == 0) {
                L.i(TAG, "Push status ok! code=" + i + ",status=" + i1);
            } else {
                L.e(TAG, "Push status error! code=" + i + ",status=" + i1);
            }
        }

        @Override
        public void onGetNotificationStatus(int i, int i1) {
            if (i == 0 && i1 == 0) {
                L.i(TAG, "onGetNotificationStatus success code=" + i + ",status=" + i1);
            } else {
                L.e(TAG, "onGetNotificationStatus fali code=" + i + ",status=" + i1);
            }
        }

        @Override
        public void onSetPushTime(int i, String s) {
            L.i(TAG, "SetPushTime code=" + i + ",result:" + s);
        }
    };

    private void initChinaOtherChannel() {
        boolean umengPackageExist = CheckPackageExistUtils.umengPackageExist();
        boolean xgPackageExist = CheckPackageExistUtils.xgPackageExist();

        // The two checks are independent, so Umeng and XG both register when both have a key and a
        // package present, and neither registers when neither qualifies.
        if (!CheckPackageExistUtils.umengKeyEmpty() && umengPackageExist) {
            L.i(TAG, "------------Downgrade select umeng ---------");
            RegisterChannels.registUmeng();
        }
        if (!CheckPackageExistUtils.xgKeyEmpty() && xgPackageExist) {
            L.i(TAG, "------------Downgrade select xg ---------");
            RegisterChannels.registXG();
        }
    }

    private void unRegisterChinaOtherChannel() {
        boolean umengPackageExist = CheckPackageExistUtils.umengPackageExist();
        boolean xgPackageExist = CheckPackageExistUtils.xgPackageExist();

        if (!CheckPackageExistUtils.umengKeyEmpty() && umengPackageExist) {
            L.i(TAG, "------------Downgrade select unRegistUmeng ---------");
            RegisterChannels.unRegistUmeng();
        }
        if (!CheckPackageExistUtils.xgKeyEmpty() && xgPackageExist) {
            L.i(TAG, "------------Downgrade select unRegistXG ---------");
            RegisterChannels.unRegistXG();
        }
    }

    private void registerAilasToTuya(String s) {
        //注册device id到tuya
        TuyaHomeSdk.getPushInstance().registerDevice(s, "oppo", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // A Tuya rejection of the OPPO ID leads to the same fallback as a failed OPPO
                // registration.
                L.e(TAG, "register device failed" + code + "   " + error);
                L.e(TAG, "registerDevice error, use other channel");
                initChinaOtherChannel();
            }

            @Override
            public void onSuccess() {
                L.d(TAG, "------ register device to tuya success --");
                // The media file of the PlayMediaEnum entry returned by to(12) becomes the sound
                // URI of both channels.
                String medialFile = PlayMediaEnum.to(12).medialFile;
                // The outer gate is API 24, but createNotificationChannel also checks API 26. On
                // API 24 and 25 the calls therefore return without creating anything.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Throwable is caught so that a failure while creating channels is printed and
                    // does not propagate out of the success callback.
                    try {
                        // Channels with the IDs "1" and "oppo" are created with identical
                        // settings; only their display names differ.
                        createNotificationChannel(OPPO_CHANNEL_ID_1, "OPPO1", NotificationManager.IMPORTANCE_HIGH, medialFile);
                        createNotificationChannel(OPPO_CHANNEL_ID_OPPO, "OPPO", NotificationManager.IMPORTANCE_HIGH, medialFile);
                    } catch (Throwable e){
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    private void saveVivoAliasId(String s) {
        //保存下别名
        PreferencesUtil.set(PUSH_OPPO_ALIAS_ID, s);
    }

    private String getVivoAliasId() {
        return PreferencesUtil.getString(PUSH_OPPO_ALIAS_ID);
    }

    public void unRegister(Context context) {
        PushManager.getInstance().unRegister();
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(String channelId, String channelName, int importance, String media) {
        // A channel ID that is null or empty returns without creating anything.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel1 = new NotificationChannel(channelId, channelName, importance);
            Uri uri = Uri.parse(media);
            // The media string is parsed into a URI and played with the default notification audio
            // attributes.
            notificationChannel1.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            // Android reads the pattern as a wait and then alternating on and off times: wait 300
            // ms, vibrate 1000 ms, pause 300 ms, vibrate 1000 ms.
            notificationChannel1.setVibrationPattern(new long[]{300, 1000, 300, 1000});
            notificationChannel1.canBypassDnd();
            notificationChannel1.setBypassDnd(true);
            // Secret lock-screen visibility hides these notifications on a secure lock screen.
            notificationChannel1.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager manager = (NotificationManager) MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose ID already exists does not change that channel's sound or
            // vibration, so later edits to these settings reach only new installs or new IDs.
            manager.createNotificationChannel(notificationChannel1);
        }
    }

}
