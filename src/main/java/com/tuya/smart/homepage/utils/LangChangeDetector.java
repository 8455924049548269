/*
 * Reports whether the system locale changed since the last check by comparing a language$country
 * key with the value saved under last_system_language in StorageHelper. A separate static flag
 * lets callers record that detection already happened.
 */
package com.tuya.smart.homepage.utils;

import android.content.Context;
import android.os.Build;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.L;

import java.util.Locale;

public final class LangChangeDetector {

    private static final String TAG = "LangChangeDetector";

    private static final String KEY_LAST_SYSTEM_LANGUAGE = "last_system_language";

    /**
     * Held only in memory, so it starts false again in a new process.
     */
    private static boolean languageDetected;

    private LangChangeDetector() {
    }

    public static boolean isLanguageChanged(Context context) {
        // The empty default makes the first check on a device return true.
        String lastLocal = StorageHelper.getStringValue(KEY_LAST_SYSTEM_LANGUAGE, "");
        String nowLocal;

        Locale locale;
        // API 24 and above read the first entry of the locale list; older versions use the single
        // locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getApplicationContext().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getApplicationContext().getResources().getConfiguration().locale;
        }

        // For example English in the US gives "en$US"; an empty country gives "en$".
        nowLocal = locale.getLanguage() + "$" + locale.getCountry();
        L.d(TAG, nowLocal);
        if (!lastLocal.equals(nowLocal)) {
            // Saving before returning true means one change is reported once; the next call with
            // the same locale returns false.
            StorageHelper.setStringValue(KEY_LAST_SYSTEM_LANGUAGE, nowLocal);
            return true;
        }
        return false;
    }

    public static boolean isLanguageDetected() {
        return languageDetected;
    }

    public static void setLanguageDetected(boolean languageDetected) {
        LangChangeDetector.languageDetected = languageDetected;
    }

}
