/*
 * Keeps gesture-password state in shared preferences and launches GesturePasswordActivity in its
 * different modes. getPassword turns a digit pattern into a hashed string. setLocalPassword and
 * clearLocalPassword write the enabled, set and stored-value preferences, and the is... checks
 * read them. A separate failure count, lock flag and timestamp form a lockout: checkFailed counts
 * failures and sets the lock, isLockByTryMore lifts it after CHECK_TIME_DELAY, and checkedSuccess
 * or allowCheck reset all three.
 */
package com.tuya.smart.personal.base.gesturePassword.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.personal.base.gesturePassword.activity.GesturePasswordActivity;
import com.tuyasmart.stencil.utils.ActivityUtils;
import com.tuyasmart.stencil.utils.PreferencesUtil;

/**
 * 手势密码管理帮助类
 */

public final class GesturePasswordUtil {

    private static final String TAG = "GesturePasswordUtil";

    private static final int TRY_MAX_TIME = 4; // 如果尝试超过这个次数就锁定
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour, compared with the time since the stored failure
     * timestamp.
     */
    public static final long CHECK_TIME_DELAY = 60 * 60 * 1000; // 尝试失败后的检查间隔

    /**
     * Held only in memory, so it starts false in each new process; isLockByGesturePassword reads
     * it through isPasswordOutOfTime.
     */
    public static boolean isHasInputPassword = false;

    private GesturePasswordUtil() {
    }

    private static String[] secretKey = {"placeholder_key_1", "placeholder_key_2", "placeholder_key_3",
            "placeholder_key_4", "placeholder_key_5", "placeholder_key_6", "placeholder_key_7",
            "placeholder_key_8", "placeholder_key_9"};

    /**
     * 加密密钥生成器，数字 1-9 映射到密钥表后拼接并取 MD5
     */
    public static String getPassword(String password) {
        // password must be non-null and contain only the digits '1' to '9'.
        int pl = password.length();

        if (pl <= 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        // Subtracting 0x31 (the char '1') maps '1'..'9' to indexes 0..8. For example "132" becomes
        // secretKey[0]++secretKey[2]++secretKey[1] before hashing, and any other character falls
        // outside the nine-entry table.
        sb.append(secretKey[password.charAt(0) - 0x31]);
        for (int i = 1; i < pl; i++) {
            sb.append("++").append(secretKey[password.charAt(i) - 0x31]);
        }
        return MD5Util.md5AsBase64(sb.toString());
    }

    /**
     * 清除本地手势密码
     */
    public static void clearLocalPassword() {
        PreferencesUtil.set("setting_gesture_password", false);
        PreferencesUtil.set("setting_set_gesture_password", false);
        PreferencesUtil.set("gesture_password", "");
    }

    /**
     * 设置本地手势密码
     */
    public static void setLocalPassword(String password) {
        // Only marks a password as set; the enabled flag read by isNeedInputGesturePassword is
        // left unchanged.
        PreferencesUtil.set("gesture_password", password);
        PreferencesUtil.set("setting_set_gesture_password", true);
    }

    /**
     * 打开手势密码验证页面
     */
    public static void checkSetGesturePasswordCheck(Context activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GesturePasswordActivity.class);
        intent.putExtra("mode_type", "1");
        // The context is cast to Activity, so a non-Activity context throws ClassCastException.
        ActivityUtils.startActivityForResult((Activity) activity, intent, requestCode,
                2, false);
    }

    /**
     * 开启或者设置新的手势密码的时候，需要继续创建你的手势密码
     */
    public static void createGesturePassword(Activity activity) {

        if (activity == null) {

            return;

        }

        Intent intent = new Intent(activity, GesturePasswordActivity.class);

        intent.putExtra("mode_type", "2");

        ActivityUtils.startActivity(activity, intent, 0, true);

    }

    /**
     * 重置手势密码
     */
    public static void resetGesturePassword(Activity activity) {

        if (activity == null) {

            return;

        }

        Intent intent = new Intent(activity, GesturePasswordActivity.class);

        intent.putExtra("mode_type", "3");

        ActivityUtils.startActivity(activity, intent, 0, false);

    }

    /**
     * 检查Activity被手势密码锁定
     *
     * @return 返回false 则表示不锁，true对应为被锁
     */
    public static boolean isLockByGesturePassword() {

        // True only when the enabled flag is on and isHasInputPassword is still false.
        return isNeedInputGesturePassword() && isPasswordOutOfTime();

    }

    public static boolean isPasswordOutOfTime() {
        return !isHasInputPassword;
    }

    /**
     * 检查是否设置手势密码
     *
     * @return true 表示设置了，false表示没有设置
     */
    public static boolean isSetGesturePassword() {

        return PreferencesUtil.getBoolean("setting_set_gesture_password", false);

    }

    /**
     * 检查是否开启手势密码
     *
     * @return true 表示开启了，false表示没有开启
     */
    public static boolean isNeedInputGesturePassword() {

        return PreferencesUtil.getBoolean("setting_gesture_password");

    }

    public static long checkTimeInterval() {

        long lastTime = PreferencesUtil.getLong("gesture_password_try_more");

        // A stored value of 0 is reported as 0 elapsed, which never exceeds CHECK_TIME_DELAY.
        if (lastTime == 0) {

            return 0;

        }

        return System.currentTimeMillis() - lastTime;

    }

    /**
     * 是否因尝试次数过多被锁定
     */
    public static boolean isLockByTryMore() {

        if (!PreferencesUtil.getBoolean("gesture_password_try_more_lock", false)) {
            return false;
        }
        // The lock lapses once more than an hour has passed since the stored timestamp, and
        // allowCheck clears it during this read.
        if (checkTimeInterval() > CHECK_TIME_DELAY) {
            allowCheck();
            return false;
        }
        return true;
    }

    public static void allowCheck() {
        // Stamps the current time rather than 0, so after a reset checkTimeInterval measures from
        // this moment.
        PreferencesUtil.set("gesture_password_try_more", System.currentTimeMillis());
        PreferencesUtil.set("gesture_password_try_more_lock", false);
        PreferencesUtil.set("gesture_password_try_more_lock_time", 0);
    }

    public static void checkFailed() {
        int lockCount = PreferencesUtil.getInt("gesture_password_try_more_lock_time");

        L.d(TAG, "checkFailed" + lockCount);
        // A failure that comes more than an hour after the previous one, with failures already
        // counted, resets the state instead of being counted.
        if (lockCount > 0 && GesturePasswordUtil.checkTimeInterval() > CHECK_TIME_DELAY) {
            allowCheck();
            return;
        }
        // 设置检查时间
        PreferencesUtil.set("gesture_password_try_more", System.currentTimeMillis());

        // 设置锁定
        if (lockCount >= TRY_MAX_TIME) {
            // The count runs from 0 to 4 over the first four failures, each one refreshing the
            // timestamp. The fifth failure inside the window finds 4 >= TRY_MAX_TIME and sets the
            // lock without raising the count.
            PreferencesUtil.set("gesture_password_try_more_lock", true);
            return;
        }
        lockCount += 1;
        PreferencesUtil.set("gesture_password_try_more_lock_time", lockCount);
    }

    public static void checkedSuccess() {
        allowCheck();
    }

}
