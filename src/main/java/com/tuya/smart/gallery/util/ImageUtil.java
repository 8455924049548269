/*
 * Loads an image file into a Bitmap and turns it upright by a given orientation in degrees.
 * getPortraitImage decodes the whole file at full size and rotates it with a Matrix when needed.
 * Once a separate rotated copy exists, it recycles the decoded source, so the caller owns only the
 * returned bitmap.
 */
package com.tuya.smart.gallery.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtil {
    @Nullable
    public static Bitmap getPortraitImage(String path, int orientation) {
        // Only 90, 180 and 270 rotate. Any other value, such as 0 or 45, leaves rotation at 0, and
        // the decoded bitmap is returned unchanged.
        int rotation = 0;
        switch (orientation) {
            case 90:
                rotation = 90;
                break;
            case 180:
                rotation = 180;
                break;
            case 270:
                rotation = -90;
                break;
        }
        Bitmap b = null;
        BufferedInputStream in = null;
        Bitmap newBitmap = null;
        try {
            in = new BufferedInputStream(new FileInputStream(path));
            b = BitmapFactory.decodeStream(in, null, new BitmapFactory.Options());
            in.close();
            if (b != null) {
                if (rotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(rotation);
                    newBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, false);
                    // createBitmap can return the source itself, and recycling it in that case
                    // would invalidate the result.
                    if (newBitmap != b) {
                        b.recycle();
                    }
                } else {
                    newBitmap = b;
                }
            }
        } catch (Exception e) {
            // A file that cannot be opened or read yields null here. A file that cannot be decoded
            // also ends as null, because b stays null.
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }

        return newBitmap;
    }
}
