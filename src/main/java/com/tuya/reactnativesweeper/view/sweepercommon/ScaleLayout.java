/*
 * Turns touches into matrices and posts each one, in registration order, to every registered view,
 * so the map and its layers stay aligned. The scale detector sees every event, while the gesture
 * detector sees events only when no pinch is running, so a pinch is never also applied as a drag.
 * mScale counts the total zoom and bounds each pinch. Double taps reset that count and leave the
 * actual reset to the listener.
 */
package com.tuya.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a map and its mark layers. Drags and pinches that no layer takes move and zoom all of them
 * alike; taps and double taps go to the action listener.
 */
public class ScaleLayout extends FrameLayout {
    /**
     * Zoom bounds as multiples, scaled up by the initial zoom when that is above 1.
     */
    private static final float MIN_SCALE = 0.5f;
    private static final float DEFAULT_MAX_SCALE = 4f;

    public interface ActionListener {
        void onDoubleClick();

        void onSingleClick(float x, float y);
    }

    /**
     * A view whose content follows the matrices of the gestures.
     */
    public interface MatrixView {
        void postMatrix(Matrix matrix);
    }

    /**
     * Each view must implement MatrixView, because postMatrix casts each one to it.
     */
    private final List<View> mMatrixViews = new ArrayList<>();
    private ActionListener mActionListener;
    private float mInitScale = 1f;
    private float mMaxScale = DEFAULT_MAX_SCALE;
    /**
     * The zoom of the content, 1 before any gesture.
     */
    private float mScale = 1f;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public ScaleLayout(Context context) {
        this(context, null);
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down makes the detector go on to report scrolls and taps for this
                // gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Matrix matrix = new Matrix();
                // The distances are the previous position minus the current one, so they are
                // negated to move the content with the finger. For example, a finger that moves 10
                // px to the right gives a distanceX of -10 and a translation of +10.
                matrix.postTranslate(-distanceX, -distanceY);
                postMatrix(matrix);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mActionListener != null) {
                    mActionListener.onSingleClick(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The zoom count goes back to 1 without posting any matrix; the content moves back
                // only through the listener.
                mScale = 1f;
                if (mActionListener != null) {
                    mActionListener.onDoubleClick();
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new total zoom. For example, with mInitScale 1, a maximum of 4,
                // mScale 3 and a factor of 2, the value 6 is clamped to 4. With mInitScale 2 the
                // bounds become 1 and 8.
                float scale = Math.max(MIN_SCALE * Math.max(1f, mInitScale), Math.min(mScale * detector.getScaleFactor(), mMaxScale * Math.max(1f, mInitScale)));
                Matrix matrix = new Matrix();
                // The views accumulate matrices, so only the step from the old total to the new
                // one is posted, here 4/3 about the focus point.
                matrix.postScale(scale / mScale, scale / mScale, detector.getFocusX(), detector.getFocusY());
                mScale = scale;
                postMatrix(matrix);
                return true;
            }
        });
    }

    public void addMatrixView(View view) {
        mMatrixViews.add(view);
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * The zoom the panel set the content to; the zoom limits count from it.
     */
    public void setInitScale(float scale) {
        // The zoom count starts from the panel's zoom as well, so the next pinch scales from it.
        mInitScale = scale;
        mScale = scale;
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed with every event, including those during drags, so that a second finger can start a
        // pinch at any time.
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Claims every event, so that the rest of a gesture begun here keeps coming to this
        // layout.
        return true;
    }

    private void postMatrix(Matrix matrix) {
        for (View view : mMatrixViews) {
            ((MatrixView) view).postMatrix(matrix);
        }
    }
}
