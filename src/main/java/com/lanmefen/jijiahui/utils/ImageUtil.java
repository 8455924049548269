package com.lanmefen.jijiahui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture before it is uploaded.
 */
public class ImageUtil {
    private static final long MAX_BYTES = 200 * 1024;
    private static final int MAX_SIDE = 1280;

    /**
     * A picture over 200 KB is scaled to at most 1280 px a side and saved as a JPEG in the temp
     * folder; a smaller one, or one that can't be decoded, is returned as it is.
     */
    public static File scal(String path) {
        File file = new File(path);
        if (file.length() <= MAX_BYTES) return file;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return file;
        File out = new File(System.getProperty("java.io.tmpdir"), "scal_" + file.getName());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (IOException e) {
            return file;
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
