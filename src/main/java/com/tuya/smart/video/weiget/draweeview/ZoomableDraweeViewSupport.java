/*
 * Fresco drawee view that zooms between 1x and 2x by scaling itself around a pivot. onTouchEvent
 * feeds a GestureDetector built from the listener given to setTapListener, which can call
 * toggleZoom; with no listener, touches are consumed and change nothing. Zoom state comes from
 * scaleX, not a field.
 */
package com.tuya.smart.video.weiget.draweeview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A picture that zooms in and out on a double tap.
 */
public class ZoomableDraweeViewSupport extends SimpleDraweeView {
    private static final float ZOOM_SCALE = 2f;

    private GestureDetector mGestureDetector;
    private boolean mLongpressEnabled = true;
    private boolean mAllowTouchInterceptionWhileZoomed = true;

    public ZoomableDraweeViewSupport(Context context) {
        super(context);
    }

    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        mAllowTouchInterceptionWhileZoomed = allow;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        mLongpressEnabled = enabled;
        if (mGestureDetector != null) {
            mGestureDetector.setIsLongpressEnabled(enabled);
        }
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        mGestureDetector = new GestureDetector(getContext(), listener);
        // Reapplying the stored flag lets setIsLongpressEnabled come before or after the detector
        // exists.
        mGestureDetector.setIsLongpressEnabled(mLongpressEnabled);
    }

    public boolean isZoomed() {
        return getScaleX() > 1f;
    }

    /** Zooms in around the point, or back out when already zoomed. */
    public void toggleZoom(float x, float y) {
        // Scale 1 gives 2 and scale 2 gives 1; the pivot is set first so the zoom centres on the
        // tap.
        float scale = isZoomed() ? 1f : ZOOM_SCALE;
        setPivotX(x);
        setPivotY(y);
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        // While zoomed with interception turned off, the parent is asked not to take over this
        // touch stream.
        if (parent != null && isZoomed() && !mAllowTouchInterceptionWhileZoomed) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // Claiming every event keeps the whole stream, from down onward, coming here, which the
        // detector needs to see a double tap.
        return true;
    }
}
