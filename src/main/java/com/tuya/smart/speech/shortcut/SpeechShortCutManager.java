/*
 * Pins a home-screen shortcut that opens the speech screen. addShortCutCompact first checks that
 * the launcher accepts pin requests. On Android O and later, if a pinned shortcut with id
 * speech_cut already exists, it shows the success toast and stops. Otherwise createShortCut builds
 * the shortcut and asks the launcher to pin it, with a broadcast to SpeechReceiver as the success
 * callback.
 */
package com.tuya.smart.speech.shortcut;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.text.TextUtils;

import com.tuya.smart.speech.R;
import com.tuya.smart.utils.ToastUtil;

import java.util.List;

/***
 * 发到桌面工具类
 *
 */

public final class SpeechShortCutManager {
    /**
     * 创建快捷方式
     */
    public static void addShortCutCompact(Context context) {

        // Both branches use ShortcutManagerCompat, so support is decided the same way on every API
        // level.
        boolean isSupport = Build.VERSION.SDK_INT >= 26 ? ShortcutManagerCompat.isRequestPinShortcutSupported(context)
                : ShortcutManagerCompat.isRequestPinShortcutSupported(context);

        if (isSupport) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);

                // Pinned shortcuts can only be listed through the platform ShortcutManager, which
                // exists from O onward.
                List<ShortcutInfo> shortcutInfoList = shortcutManager.getPinnedShortcuts();
                for (ShortcutInfo shortcutInfo : shortcutInfoList) {
                    if (TextUtils.equals(shortcutInfo.getId(), "speech_cut")) {
                        ToastUtil.shortToast(context, context.getString(R.string.speech_add_desktop_success));
                        return;
                    }
                }
                createShortCut(context);
            } else {
                // Below O there is no pinned list to check, so a request is made on every call.
                createShortCut(context);
            }
        }

    }

    private static void createShortCut(Context context) {
        Intent shortcutInfoIntent = new Intent();
        // The shortcut launches the named activity class in this package with ACTION_VIEW and a
        // url extra.
        shortcutInfoIntent.putExtra("url", "tuyaSmart://speech_shortcut");
        shortcutInfoIntent.setClassName(context, "com.tuya.smart.hometab.activity.speech");
        shortcutInfoIntent.setPackage(context.getPackageName());
        shortcutInfoIntent.setAction(Intent.ACTION_VIEW);
        shortcutInfoIntent.putExtra("duplicate", false);
        // The id speech_cut must match the id checked in addShortCutCompact, or existing pins go
        // undetected.
        ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(context, "speech_cut")
                .setIcon(IconCompat.createWithResource(context, R.mipmap.speech_ty_desktop_icon))
                .setShortLabel(context.getString(R.string.speech_desktop))
                .setIntent(shortcutInfoIntent)
                .setLongLabel(context.getString(R.string.speech_desktop))
                .build();

        Intent pinnedShortcutCallbackIntent = new Intent(context, SpeechReceiver.class);
        pinnedShortcutCallbackIntent.setAction("shortcut");

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // updates its extras.
        PendingIntent successCallback = PendingIntent.getBroadcast(context, /* request code */ 0,
                pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo,
                successCallback.getIntentSender());
    }


}
