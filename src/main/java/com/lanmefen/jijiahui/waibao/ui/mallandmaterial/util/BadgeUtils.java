package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The unread count on the launcher icon. Android has no common badge API: the count is stored and
 * sent with the badge broadcast that launchers supporting badges listen to; others ignore it.
 */
public class BadgeUtils {
    private static final String PREFS = "badge";
    private static final String KEY_COUNT = "count";

    public static void setCount(int count, Context context) {
        count = Math.max(0, count);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_COUNT, count).apply();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        if (launcher == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
