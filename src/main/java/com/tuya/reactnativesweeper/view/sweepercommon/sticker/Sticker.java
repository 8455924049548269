/*
 * Holds a polygon given in data coordinates, closes it into a Path, and draws it through a Matrix
 * that maps data to display coordinates, with a dashed white outline and a fill colour. The corner
 * getters read list indices 0 to 3 as top-left, top-right, bottom-right and bottom-left, and map
 * them through the same matrix. So setPointList must supply at least four points before any getter
 * runs. The touch helpers measure midpoints and distances from the first one or two pointers of a
 * MotionEvent.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;

import com.facebook.react.uimanager.PixelUtil;
import com.tuya.reactnativesweeper.util.CollectionUtils;

import java.util.List;

public class Sticker {
    private List<PointF> mPointList;//数据原始坐标
    private Path mPath;
    /**
     * setMatrix stores the caller's instance and getMatrix hands it out, so changes made through
     * either reference move the drawn shape.
     */
    private Matrix mMatrix = new Matrix();
    private Paint mBorderPaint = new Paint();
    private Paint mBgPaint;

    Sticker() {
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(PixelUtil.toPixelFromDIP(1));
        // Dashes are 10 pixels drawn then 5 skipped, repeating from phase 0.
        mBorderPaint.setPathEffect(new DashPathEffect(new float[]{10, 5, 10, 5}, 0));
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);
    }

    void setPointList(List<PointF> pointList) {
        mPointList = pointList;
        // When the list counts as empty, mPath is not rebuilt, so an earlier path keeps drawing
        // while the getters read the new list.
        if (CollectionUtils.isEmpty(mPointList)) return;

        mPath = new Path();
        for (int i = 0; i < mPointList.size(); i++) {
            if (i == 0) {
                // On a fresh Path this sets the starting point, just as moveTo would.
                mPath.setLastPoint(mPointList.get(i).x, mPointList.get(i).y);
            } else {
                mPath.lineTo(mPointList.get(i).x, mPointList.get(i).y);
            }
        }
        mPath.close();
    }

    void setContentColor(String color){
        if (TextUtils.isEmpty(color)) return;
        // Color.parseColor throws IllegalArgumentException for an unrecognised colour string.
        mBgPaint.setColor(Color.parseColor(color));
    }

    void draw(Canvas canvas) {
        if (mPath == null) return;
        Path tmpPath = new Path();
        // 数据调整为实际显示坐标
        mPath.transform(mMatrix, tmpPath);
        canvas.drawPath(tmpPath, mBorderPaint);
        // The fill is painted after the border, so it covers the inner half of the dashed stroke.
        canvas.drawPath(tmpPath, mBgPaint);
    }

    /**
     * 获取多点触摸的中点坐标
     */
    PointF getMidPoint(MotionEvent ev) {
        PointF point = new PointF();
        // Needs at least two pointers in the event; with one, getX(1) has no valid index.
        point.set((ev.getX(0) + ev.getX(1)) / 2, (ev.getY(0) + ev.getY(1)) / 2);

        return point;
    }

    /**
     * 获取当前坐标系中的顶点
     */
    PointF getLeftTopPoint() {
        float[] dst = new float[2];
        float[] src = new float[2];
        PointF srcPoint = mPointList.get(0);
        src[0] = srcPoint.x;
        src[1] = srcPoint.y;
        mMatrix.mapPoints(dst, src);
        return new PointF(dst[0], dst[1]);
    }

    PointF getRightTopPoint() {
        float[] dst = new float[2];
        float[] src = new float[2];
        PointF srcPoint = mPointList.get(1);
        src[0] = srcPoint.x;
        src[1] = srcPoint.y;
        mMatrix.mapPoints(dst, src);
        return new PointF(dst[0], dst[1]);
    }

    PointF getRightBottomPoint() {
        float[] dst = new float[2];
        float[] src = new float[2];
        PointF srcPoint = mPointList.get(2);
        src[0] = srcPoint.x;
        src[1] = srcPoint.y;
        mMatrix.mapPoints(dst, src);
        return new PointF(dst[0], dst[1]);
    }

    PointF getLeftBottomPoint() {
        float[] dst = new float[2];
        float[] src = new float[2];
        PointF srcPoint = mPointList.get(3);
        src[0] = srcPoint.x;
        src[1] = srcPoint.y;
        mMatrix.mapPoints(dst, src);
        return new PointF(dst[0], dst[1]);
    }

    public PointF getCenterPoint() {
        float[] dst = new float[4];
        float[] src = new float[4];
        PointF leftTop = mPointList.get(0);
        PointF rightBottom = mPointList.get(2);
        src[0] = leftTop.x;
        src[1] = leftTop.y;
        src[2] = rightBottom.x;
        src[3] = rightBottom.y;
        mMatrix.mapPoints(dst, src);
        // The centre is the midpoint of the mapped diagonal. Under the identity matrix, corners
        // (0,0) and (10,20) give (5,10).
        return new PointF((dst[0] + dst[2]) / 2, (dst[1] + dst[3]) / 2);
    }

    /**
     * Uses the passed matrix, not mMatrix. With a scale of 2, corners (0,0) and (10,20) give
     * (20,40). Under rotation the results are the x and y spans of the mapped diagonal and can be
     * negative.
     */
    Pair<Float, Float> getWidthAndHeight(Matrix matrix) {
        float[] dst = new float[4];
        float[] src = new float[4];
        PointF leftTop = mPointList.get(0);
        PointF rightBottom = mPointList.get(2);
        src[0] = leftTop.x;
        src[1] = leftTop.y;
        src[2] = rightBottom.x;
        src[3] = rightBottom.y;
        matrix.mapPoints(dst, src);
        return Pair.create(dst[2] - dst[0], dst[3] - dst[1]);
    }

    /**
     * 获取两指触摸的距离
     */
    float getMultiTouchDistance(MotionEvent ev) {
        float x = ev.getX(0) - ev.getX(1);
        float y = ev.getY(0) - ev.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 获取单指触摸点与某一点的距离
     */
    float getSingleTouchDistance(MotionEvent ev, PointF point) {

        float x = ev.getX(0) - point.x;
        float y = ev.getY(0) - point.y;

        return (float) Math.sqrt(x * x + y * y);
    }

    float getSingleTouchDistanceX(MotionEvent ev, PointF point) {

        return ev.getX(0) - point.x;
    }

    float getSingleTouchDistanceY(MotionEvent ev, PointF point) {

        return ev.getY(0) - point.y;
    }

    /**
     * Requires setPointList to have built mPath first; the bounds are taken in display
     * coordinates.
     */
    RectF getBound() {
        Path tmpPath = new Path();
        // 数据调整为实际显示坐标
        mPath.transform(mMatrix, tmpPath);
        RectF rectF = new RectF();
        tmpPath.computeBounds(rectF, true);
        return rectF;
    }

    Matrix getMatrix() {
        return mMatrix;
    }

    public void setMatrix(Matrix matrix) {
        mMatrix = matrix;
    }
}
