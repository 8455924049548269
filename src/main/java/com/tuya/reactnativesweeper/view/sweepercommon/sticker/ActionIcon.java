/*
 * Draws a bitmap icon centred on a given point and tests whether a touch's first pointer lands
 * near it. An icon must be set before draw, and draw must run before isInActionCheck, because the
 * hit test reads the rectangle that draw last filled; before that it is all zero.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

public class ActionIcon {
    private Bitmap srcIcon;

    private RectF rect;

    private Context context;

    public ActionIcon(Context context) {
        this.context = context;
        rect = new RectF();
    }

    public void setSrcIcon(int res) {
        srcIcon = BitmapFactory.decodeResource(context.getResources(), res);
    }

    public void setSrcIcon(Bitmap icon) {
        srcIcon = icon;
    }

    public void draw(Canvas canvas, float cx, float cy) {
        rect.left = cx - (srcIcon.getWidth() / 2);
        rect.right = cx + (srcIcon.getWidth() / 2);
        rect.top = cy - (srcIcon.getHeight() / 2);
        rect.bottom = cy + (srcIcon.getHeight() / 2);

        canvas.drawBitmap(srcIcon, null, rect, null);
    }

    public boolean isInActionCheck(MotionEvent ev) {
        float left = rect.left;
        float right = rect.right;
        float top = rect.top;
        float bottom = rect.bottom;
        // The hit area reaches half the icon size beyond each edge. For a 40x40 icon drawn at
        // (100,100), rect spans 80..120, so touches from 60 to 140 on both axes match. The halves
        // use integer division, so a 41-pixel side counts as 20.
        return ev.getX(0) >= left - srcIcon.getWidth() / 2 && ev.getX(0) <= right + srcIcon.getWidth() / 2
                && ev.getY(0) >= top - srcIcon.getHeight() / 2 && ev.getY(0) <= bottom + srcIcon.getHeight() / 2;
    }
}
