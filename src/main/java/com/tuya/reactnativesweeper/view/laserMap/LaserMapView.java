/*
 * Custom view that draws a laser map bitmap scaled to fit the view and centred in it. Over the map
 * it draws, in map coordinates carried through the display matrix, the planned path as a dashed
 * line, then the cleaned path, the charging pile icon and the marker icon at the path's last
 * point. The fit matrix is rebuilt whenever the map's size or origin changes or the view is
 * resized, and the placed listener runs after each rebuild. Nothing is drawn until a map is set
 * and the view has a non-zero size.
 */
package com.tuya.reactnativesweeper.view.laserMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tuya.reactnativesweeper.view.sweepercommon.BaseMapView;

import java.util.List;

/**
 * Draws a laser map: the map picture fitted into the view, the cleaned path (the robot's icon at
 * its end), the planned path and the charging pile. Map coordinates count map pixels from the
 * origin pixel.
 */
public class LaserMapView extends BaseMapView {
    /**
     * Maps bitmap pixels into the view as a uniform scale plus a centring offset; placed()
     * rebuilds it.
     */
    private final Matrix mFitMatrix = new Matrix();
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPlanPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mMap;
    private PointF mOrigin;
    private Path mPath;
    private PointF mCurrent;
    private Path mPlanPath;
    private Bitmap mMarkerIcon;
    private Bitmap mPileIcon;
    private PointF mPile;
    private Runnable mOnPlaced;

    public LaserMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setColor(Color.WHITE);
        mPlanPathPaint.setStyle(Paint.Style.STROKE);
        // Dashes are 10 px with 6 px gaps in screen pixels, because paths are transformed before
        // they are stroked.
        mPlanPathPaint.setPathEffect(new DashPathEffect(new float[]{10, 6}, 0));
        mPlanPathPaint.setColor(Color.YELLOW);
    }

    /**
     * Runs whenever the map gets placed anew: a new size or origin of the map, or of the view.
     */
    public void setOnPlacedListener(Runnable onPlaced) {
        mOnPlaced = onPlaced;
    }

    public boolean isInit() {
        // Before layout getWidth() is 0, which would make the fit scale 0, so both a map and a
        // size are required.
        return mMap != null && getWidth() > 0 && getHeight() > 0;
    }

    public void setMap(Bitmap map, PointF origin) {
        // Only a new bitmap size or origin needs a new fit; a same-sized frame only redraws. map
        // and origin must not be null.
        boolean moved = mMap == null || mMap.getWidth() != map.getWidth() || mMap.getHeight() != map.getHeight()
                || !origin.equals(mOrigin);
        mMap = map;
        mOrigin = origin;
        invalidate();
        if (moved) {
            placed();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize recomputes the fit even for the same map.
        placed();
    }

    private void placed() {
        if (isInit()) {
            // With a 1000x500 view and a 400x400 map, scale = min(2.5, 1.25) = 1.25, so the map is
            // drawn 500x500 and offset by ((1000-500)/2, 0) = (250, 0).
            float scale = Math.min((float) getWidth() / mMap.getWidth(), (float) getHeight() / mMap.getHeight());
            mFitMatrix.setScale(scale, scale);
            mFitMatrix.postTranslate((getWidth() - mMap.getWidth() * scale) / 2, (getHeight() - mMap.getHeight() * scale) / 2);
            if (mOnPlaced != null) {
                mOnPlaced.run();
            }
        }
    }

    @Override
    protected Matrix getBaseMatrix() {
        // This is a copy, so callers cannot change mFitMatrix.
        Matrix matrix = new Matrix(mFitMatrix);
        // preTranslate shifts in map pixels before the fit scale: with origin (10, 20), map point
        // (0, 0) lands on bitmap point (10.5, 20.5).
        if (mOrigin != null) {
            // To the middle of the origin pixel.
            matrix.preTranslate(mOrigin.x + 0.5f, mOrigin.y + 0.5f);
        }
        return matrix;
    }

    /**
     * With hideSkipped, no line leads to a point marked skip.
     */
    public void setPath(List<LaserPoint> points, boolean hideSkipped) {
        mPath = new Path();
        for (int i = 0; i < points.size(); i++) {
            LaserPoint point = points.get(i);
            // Precedence reads this as i == 0 || (hideSkipped && skip == 1), so the first point
            // and each hidden skip point start a new subpath.
            if (i == 0 || hideSkipped && point.getSkip() == 1) {
                mPath.moveTo(point.getX(), point.getY());
            } else {
                mPath.lineTo(point.getX(), point.getY());
            }
        }
        // The marker sits at the last point, and an empty list removes it.
        mCurrent = points.isEmpty() ? null : new PointF(points.get(points.size() - 1).getX(), points.get(points.size() - 1).getY());
        invalidate();
    }

    public void setPath(List<PointF> points) {
        mPath = toPath(points);
        mCurrent = points.isEmpty() ? null : points.get(points.size() - 1);
        invalidate();
    }

    public void setPlanPath(List<PointF> points) {
        mPlanPath = toPath(points);
        invalidate();
    }

    /**
     * Joins consecutive points with lines from a moveTo at the first point; an empty list gives an
     * empty path.
     */
    private static Path toPath(List<PointF> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).x, points.get(i).y);
            } else {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        return path;
    }

    public void setPathWidth(float width) {
        mPathPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setPathColor(String color) {
        // Null or empty leaves the colour unchanged, while Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        if (!TextUtils.isEmpty(color)) {
            mPathPaint.setColor(Color.parseColor(color));
            invalidate();
        }
    }

    public void setPlanPathWidth(float width) {
        mPlanPathPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setPlanPathColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            mPlanPathPaint.setColor(Color.parseColor(color));
            invalidate();
        }
    }

    public void setMarkerIcon(Bitmap icon) {
        mMarkerIcon = icon;
        // postInvalidate lets the icon be set from a thread other than the UI thread.
        postInvalidate();
    }

    public void setPileIcon(Bitmap icon) {
        mPileIcon = icon;
        postInvalidate();
    }

    /**
     * null clears the pile.
     */
    public void setPilePosition(PointF pile) {
        mPile = pile;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isInit()) {
            return;
        }
        // The bitmap uses the fit matrix followed by getOutMatrix(), while paths use the display
        // matrix.
        Matrix mapMatrix = new Matrix(mFitMatrix);
        mapMatrix.postConcat(getOutMatrix());
        canvas.drawBitmap(mMap, mapMatrix, null);
        Matrix display = getDisplayMatrix();
        // The plan path is drawn first, so the cleaned path and the icons paint over it.
        drawPath(canvas, mPlanPath, display, mPlanPathPaint);
        drawPath(canvas, mPath, display, mPathPaint);
        drawIcon(canvas, mPileIcon, mPile);
        drawIcon(canvas, mMarkerIcon, mCurrent);
    }

    private static void drawPath(Canvas canvas, Path path, Matrix display, Paint paint) {
        if (path != null) {
            // Transforming the path instead of the canvas keeps stroke widths and dashes in screen
            // pixels at any zoom.
            Path shown = new Path();
            path.transform(display, shown);
            canvas.drawPath(shown, paint);
        }
    }
}
