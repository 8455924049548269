/*
 * Loads local image files at a reduced size for the widget. decode first reads only the image
 * bounds, picks a power-of-two sample size and then decodes. decodeSampledBitmapFrom then scales
 * that result to fit the target box, or to fill it and cut off the centre. The two other methods
 * pass straight through to SceneUtil.
 */
package com.tuya.smart.scenewidget.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.utils.SceneUtil;

public class SceneUtils {
    /**
     * Crop modes of decodeSampledBitmapFrom.
     */
    public static final int CROP_NONE = 0;
    public static final int CROP_CENTER = 1;

    public static long getHomeId() {
        return SceneUtil.getHomeId();
    }

    public static boolean isLocalSceneTask(SceneTask task) {
        return SceneUtil.isLocalSceneTask(task);
    }

    /**
     * The image file scaled to fit maxWidth x maxHeight (CROP_CENTER: filled and cut to that
     * size); the fallback when the file cannot be read.
     */
    public static Bitmap decodeSampledBitmapFrom(String path, int maxWidth, int maxHeight, int cropMode, Bitmap fallback) {
        // Samples against the larger side of the box, so the decoded image is never much smaller
        // than what the scaling needs.
        Bitmap bitmap = decode(path, Math.max(maxWidth, maxHeight));
        if (bitmap == null) {
            return fallback;
        }
        // For a 250x150 bitmap into 200x200, CROP_CENTER takes max(0.8, 1.33) and gives 333x200,
        // which is then cut to 200x200 at x 66, y 0. Any other mode takes min and gives 200x120.
        // Small images are scaled up as well.
        float scale = cropMode == CROP_CENTER
                ? Math.max((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight())
                : Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Keeps each side at least 1, because createScaledBitmap rejects a zero size.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // Crops only when the scaled image spills over the box; the offsets centre the cut.
        if (cropMode == CROP_CENTER && (width > maxWidth || height > maxHeight)) {
            return Bitmap.createBitmap(scaled, (width - Math.min(width, maxWidth)) / 2, (height - Math.min(height, maxHeight)) / 2,
                    Math.min(width, maxWidth), Math.min(height, maxHeight));
        }
        return scaled;
    }

    /**
     * Only sampled, not scaled. The result's width can be anywhere from maxWidth up to just under
     * twice it.
     */
    public static Bitmap decodeSampledBitmapFromNoCrop(String path, int maxWidth) {
        return decode(path, maxWidth);
    }

    private static Bitmap decode(String path, int maxSize) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills outWidth without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles while half the current sampled width still reaches maxSize. For outWidth 1000
        // and maxSize 200: 500 ≥ 200 gives 2, 250 ≥ 200 gives 4, 125 < 200 stops, so the decoded
        // width is 250. A maxSize of 0 or less leaves the image unsampled. Only the width is
        // checked.
        while (maxSize > 0 && options.outWidth / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
