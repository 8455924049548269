/*
 * Paints a rounded rectangle twice in the same rectangle: first with a paint that casts a blurred,
 * offset shadow, then with a plain paint in the same colour on top. Only the shadow outside the
 * shape stays visible. The rectangle is inset from the bounds by the shadow radius and moved
 * against the offset, so the shifted, blurred shadow still lands inside the view. The static
 * setter installs the drawable as a view's background and switches that view to a software layer.
 */
package com.tuya.smart.uispecs.component;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A rounded card background with a soft shadow around it.
 */
public class ShadowDrawable extends Drawable {
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Corner radius in pixels, used for both the x and y radius of the rounded rectangle.
     */
    private final int mShapeRadius;
    /**
     * Blur radius of the shadow in pixels; it is also the inset kept free on each side.
     */
    private final int mShadowRadius;
    private final int mOffsetX;
    private final int mOffsetY;
    private final RectF mRect = new RectF();

    /**
     * The only way to build the drawable is through setShadowDrawable.
     */
    private ShadowDrawable(int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        mShapeRadius = shapeRadius;
        mShadowRadius = shadowRadius;
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        mBgPaint.setColor(bgColor);
        // The shadow paint gets the background colour too, so the shape it fills is hidden under
        // the second draw and only its shadow shows.
        mShadowPaint.setColor(bgColor);
        mShadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
    }

    /**
     * Sets the card background on view; the shadow needs software drawing.
     */
    public static void setShadowDrawable(View view, int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        // This switches the whole view to a software layer, not only its background.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShadowDrawable(bgColor, shapeRadius, shadowColor, shadowRadius, offsetX, offsetY));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Worked example: bounds 0,0,100,100 with radius 10, offsetX 4 and offsetY 6 give a rect
        // of 6,4,86,84. The shadow is shifted to 10,10,90,90 and its blur of 10 reaches the edges.
        mRect.set(bounds.left + mShadowRadius - mOffsetX, bounds.top + mShadowRadius - mOffsetY,
                bounds.right - mShadowRadius - mOffsetX, bounds.bottom - mShadowRadius - mOffsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        // The order matters: the background pass must come second so it covers the shadow paint's
        // own fill.
        canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mShadowPaint);
        canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mBgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mBgPaint.setAlpha(alpha);
        mShadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The margin around the card and the shadow's edge are partly transparent, so the drawable
        // cannot report itself as opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
