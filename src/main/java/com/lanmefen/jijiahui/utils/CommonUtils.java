/*
 * getCacheSize and clearAppCache both cover the internal and the external cache folders, walking
 * them recursively; either folder may be absent.
 */
package com.lanmefen.jijiahui.utils;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

/**
 * Small helpers: empty strings, toasts and the app's cache.
 */
public class CommonUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Size of the internal and external cache folders, e.g. "1.25MB".
     */
    public static String getCacheSize(Context context) {
        // sizeOf gives 0 for a missing folder, so a device without an external cache still reports
        // the internal size.
        double size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        if (size < 1024) {
            // Thresholds step by 1024: 900 bytes gives "900B", 1536 gives "1.50KB", 3145728 gives
            // "3.00MB".
            return (long) size + "B";
        } else if (size < 1024 * 1024) {
            // Locale.getDefault() picks the decimal mark, so some locales show a comma.
            return String.format(Locale.getDefault(), "%.2fKB", size / 1024);
        }
        return String.format(Locale.getDefault(), "%.2fMB", size / 1024 / 1024);
    }

    public static void clearAppCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += sizeOf(child);
        }
        return size;
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    private static void delete(File dir) {
        // A null folder, or one listFiles can't read, ends this step. Each child is emptied by the
        // recursion before its own delete, because File.delete fails on a non-empty folder.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            delete(child);
            child.delete();
        }
    }
}
