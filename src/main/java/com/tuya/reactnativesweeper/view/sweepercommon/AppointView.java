/*
 * Keeps the appointment as one point in view pixels and draws the map state's appoint icon centred
 * on it. Gestures and resets move the point through postMatrix. The icon is looked up from the
 * enclosing StateBaseMap at each draw, so it can change without a new point being set.
 */
package com.tuya.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The appointment mark: the appoint icon of the map's state, centred on a point in view pixels.
 */
public class AppointView extends View implements ScaleLayout.MatrixView {
    private PointF mPoint;

    public AppointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * null clears the mark.
     */
    public void setPoint(PointF point) {
        mPoint = point;
        invalidate();
    }

    public PointF getPoint() {
        return mPoint;
    }

    public void reset(Matrix matrix) {
        postMatrix(matrix);
    }

    @Override
    public void postMatrix(Matrix matrix) {
        // With no point, the matrix is ignored. Otherwise the point is replaced by a new object,
        // so a PointF got earlier from getPoint keeps its old value.
        if (mPoint != null) {
            float[] point = {mPoint.x, mPoint.y};
            matrix.mapPoints(point);
            mPoint = new PointF(point[0], point[1]);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        StateBaseMap map = StateBaseMap.of(this);
        // Nothing is drawn when the view is not inside a StateBaseMap or when the icon is missing
        // or recycled. Example: a 40 by 40 icon at (100, 60) is drawn from (80, 40).
        Bitmap icon = map == null ? null : map.getMapState().getAppointIcon();
        if (mPoint != null && icon != null && !icon.isRecycled()) {
            canvas.drawBitmap(icon, mPoint.x - icon.getWidth() / 2f, mPoint.y - icon.getHeight() / 2f, null);
        }
    }
}
