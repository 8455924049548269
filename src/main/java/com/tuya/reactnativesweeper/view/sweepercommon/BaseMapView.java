package com.tuya.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.tuya.reactnativesweeper.anim.MatrixAnimator;

/**
 * A map drawn through two matrices: the base one places map coordinates in the view, the out one
 * holds what gestures and the panel's scaling did since.
 */
public abstract class BaseMapView extends View implements ScaleLayout.MatrixView {
    private final Matrix mOutMatrix = new Matrix();

    public BaseMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Map coordinates to view pixels before any gesture.
     */
    protected abstract Matrix getBaseMatrix();

    protected Matrix getDisplayMatrix() {
        Matrix matrix = new Matrix(getBaseMatrix());
        matrix.postConcat(mOutMatrix);
        return matrix;
    }

    public Matrix getOutMatrix() {
        return mOutMatrix;
    }

    /**
     * View pixels per map unit as now shown.
     */
    public float getPreScale() {
        float[] values = new float[9];
        getDisplayMatrix().getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public PointF calculateInView(PointF pointF) {
        float[] point = {pointF.x, pointF.y};
        getDisplayMatrix().mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    public PointF calculateXYInMap(PointF pointF) {
        Matrix inverse = new Matrix();
        getDisplayMatrix().invert(inverse);
        float[] point = {pointF.x, pointF.y};
        inverse.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    @Override
    public void postMatrix(Matrix matrix) {
        mOutMatrix.postConcat(matrix);
        invalidate();
    }

    /**
     * Moves back to the base placement.
     */
    public void reset(MatrixAnimator.AnimationListener listener) {
        animateTo(new Matrix(), listener);
    }

    public void autoScale(Matrix matrix, MatrixAnimator.AnimationListener listener) {
        animateTo(matrix, listener);
    }

    private void animateTo(Matrix matrix, final MatrixAnimator.AnimationListener listener) {
        new MatrixAnimator(mOutMatrix, matrix, new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {
                mOutMatrix.set(matrix);
                invalidate();
                listener.onAnimationUpdate(matrix);
            }

            @Override
            public void onAnimationEnd() {
                listener.onAnimationEnd();
            }
        }).start();
    }

    /**
     * Draws the icon centred on the map point, at its own size.
     */
    protected void drawIcon(Canvas canvas, Bitmap icon, PointF mapPoint) {
        if (icon == null || mapPoint == null) {
            return;
        }
        PointF point = calculateInView(mapPoint);
        canvas.drawBitmap(icon, point.x - icon.getWidth() / 2f, point.y - icon.getHeight() / 2f, null);
    }
}
