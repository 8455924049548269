package com.tuya.reactnativesweeper.util;

import android.graphics.Bitmap;

import com.facebook.react.uimanager.PixelUtil;

public class BitmapUtil {
    /**
     * The bitmap scaled to width by height dp; null stays null.
     */
    public static Bitmap getBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(PixelUtil.toPixelFromDIP(width)),
                Math.round(PixelUtil.toPixelFromDIP(height)), true);
    }
}
