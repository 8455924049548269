/*
 * Draws nine points on a square canvas and collects, in touch order, the ones the finger passes
 * near in mSelected. onTouchEvent starts a fresh pattern on touch-down and adds at most one point
 * per event. On lift or cancel it hands the digit string to the OnCompleteListener. onDraw paints
 * the connecting lines, a line trailing to the finger, then the circles. Callers steer the rest
 * through clear, showError and setEnabled.
 */
package com.tuya.smart.personal.base.gesturePassword.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 pattern pad. The pattern drawn is handed on as the digits of the points in order, the
 * points numbered 1 to 9 row by row (e.g. "1235").
 */
public class GestureLockView extends View {
    private static final int COLOR_NORMAL = 0xFFBDBDBD;
    private static final int COLOR_SELECTED = 0xFF2F80ED;
    private static final int COLOR_ERROR = 0xFFE53935;

    public interface OnCompleteListener {
        void onComplete(String password);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mSelected = new ArrayList<>();
    private OnCompleteListener mListener;
    private boolean mTouching;
    private boolean mError;
    private float mTouchX;
    private float mTouchY;

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mListener = listener;
    }

    public void clear() {
        mSelected.clear();
        mError = false;
        invalidate();
    }

    public void showError() {
        mError = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides take the size from the width spec, so the pad is always square whatever
        // height the layout asks for.
        int size = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    private float centerX(int point) {
        // Columns sit at 1/6, 3/6 and 5/6 of the width. For example, index 5 gives 5 % 3 = 2, so x
        // is 5/6 of the width, and in centerY 5 / 3 = 1, so y is half the height.
        return getWidth() * (point % 3 * 2 + 1) / 6f;
    }

    private float centerY(int point) {
        return getHeight() * (point / 3 * 2 + 1) / 6f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes scale with the width: at 240 px the radius is 10, the stroke 5 and a selected
        // circle 15.
        float radius = getWidth() / 24f;
        int color = mError ? COLOR_ERROR : COLOR_SELECTED;
        mPaint.setColor(color);
        mPaint.setStrokeWidth(radius / 2);
        for (int i = 1; i < mSelected.size(); i++) {
            int from = mSelected.get(i - 1);
            int to = mSelected.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), mPaint);
        }
        // While the finger is down, a line runs from the last point to the finger, showing where
        // the next point would join.
        if (mTouching && !mSelected.isEmpty()) {
            int last = mSelected.get(mSelected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), mTouchX, mTouchY, mPaint);
        }
        // Circles are drawn after the lines so they cover the line ends.
        for (int i = 0; i < 9; i++) {
            boolean selected = mSelected.contains(i);
            mPaint.setColor(selected ? color : COLOR_NORMAL);
            canvas.drawCircle(centerX(i), centerY(i), selected ? radius * 1.5f : radius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the whole gesture, so a disabled pad never reports a pattern.
        if (!isEnabled()) {
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touch-down resets the selection and the error colour, so each pattern starts
                // empty.
                clear();
                mTouching = true;
                addPointAtTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                addPointAtTouch();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                // A cancel reports the pattern too, and a touch that never came near a point
                // reports nothing.
                if (!mSelected.isEmpty() && mListener != null) {
                    StringBuilder password = new StringBuilder();
                    for (int point : mSelected) {
                        // Indices 0 to 8 become digits 1 to 9. Each point is added once, so the
                        // string has at most nine digits.
                        password.append(point + 1);
                    }
                    mListener.onComplete(password.toString());
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void addPointAtTouch() {
        // A point is taken when the touch lies within an eighth of the width of its centre, for
        // example 30 px at width 240. Only the first such point is added per event. Points passed
        // over between two events are not filled in, so a fast swipe can skip the middle point.
        float hitRadius = getWidth() / 8f;
        for (int i = 0; i < 9; i++) {
            if (!mSelected.contains(i) && Math.hypot(mTouchX - centerX(i), mTouchY - centerY(i)) < hitRadius) {
                mSelected.add(i);
                return;
            }
        }
    }
}
