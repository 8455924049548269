/*
 * Answers two questions per push channel: whether its library class can be loaded, and whether its
 * key is empty. Library checks go through classExist. The Umeng and OPPO key checks read string
 * resources through keyEmpty. The remaining key checks return a fixed answer without reading
 * anything.
 */
package com.tuya.smart.push.api;

import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.push.R;

/**
 * Which push channels this build can use: a channel needs its push library in the app and its
 * key. The app configures keys for Umeng and OPPO only.
 */
public class CheckPackageExistUtils {

    /**
     * When the class is found, Class.forName also runs its static initialiser. Failures other than
     * a missing class propagate to the caller.
     */
    private static boolean classExist(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * The string comes from the application that MicroContext holds, and an empty or null value
     * counts as empty.
     */
    private static boolean keyEmpty(int resId) {
        return TextUtils.isEmpty(MicroContext.getApplication().getString(resId));
    }

    public static boolean umengPackageExist() {
        return classExist("com.umeng.message.PushAgent");
    }

    public static boolean fcmPackageExist() {
        return classExist("com.google.firebase.messaging.FirebaseMessaging");
    }

    public static boolean xgPackageExist() {
        return classExist("com.tencent.android.tpush.XGPushManager");
    }

    public static boolean vivoPackageExist() {
        return classExist("com.vivo.push.PushClient");
    }

    public static boolean oppoPackageExist() {
        return classExist("com.coloros.mcssdk.PushManager");
    }

    public static boolean umengKeyEmpty() {
        return keyEmpty(R.string.umeng_key);
    }

    public static boolean oppoKeyEmpty() {
        return keyEmpty(R.string.oppo_app_key);
    }

    /**
     * This returns true without reading any resource, as do xgKeyEmpty and vivoKeyEmpty, so these
     * three keys always count as empty.
     */
    public static boolean senderIdEmpty() {
        return true;
    }

    public static boolean xgKeyEmpty() {
        return true;
    }

    public static boolean vivoKeyEmpty() {
        return true;
    }
}
