/*
 * Gesture listener that toggles its view's zoom around a double-tap point; setTapListener on that
 * view wraps it in the detector that feeds it touches.
 */
package com.tuya.smart.video.weiget.draweeview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Zooms its view in or out where it is double-tapped.
 */
public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final ZoomableDraweeViewSupport mView;

    public DoubleTapGestureListener(ZoomableDraweeViewSupport view) {
        mView = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mView.toggleZoom(e.getX(), e.getY());
        // Returning true marks the double tap as handled.
        return true;
    }
}
