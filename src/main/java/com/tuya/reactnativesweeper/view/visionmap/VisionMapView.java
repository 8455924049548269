/*
 * Setters store data and invalidate; onDraw turns grid coordinates into view pixels through
 * getDisplayMatrix for cells, calculateInView for the path and getOutMatrix for the history
 * outline. getBaseMatrix gives the base class a scale of twice the radius per grid unit. checkInit
 * runs after setRadius, setGlobalData, onSizeChanged and setMapInitListener, and calls onMapInit
 * at most once.
 */
package com.tuya.reactnativesweeper.view.visionmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tuya.reactnativesweeper.util.CollectionUtils;
import com.tuya.reactnativesweeper.view.pointMap.PointInfo;
import com.tuya.reactnativesweeper.view.sweepercommon.BaseMapView;

import java.util.List;

/**
 * Draws a vision map: its cells (squares of twice the radius, centred on grid points), the cleaned
 * path through cell centres, the outline of the history cells and the icons. Map coordinates are
 * grid units. The map is initialised once it has a size, a radius and cells.
 */
public class VisionMapView extends BaseMapView {

    public interface MapInitListener {
        void onMapInit();
    }

    /**
     * Its colour is reset for each cell while drawing.
     */
    private final Paint mCellPaint = new Paint();
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHistoryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half a cell's side at base scale; zero or less skips all drawing.
     */
    private float mRadius;
    private List<PointInfo> mGlobalData;
    private List<PointInfo> mPathList;
    private Path mHistoryPath;
    private Bitmap mCurrentIcon;
    private Bitmap mPileIcon;
    private Bitmap mInitPointIcon;
    private PointF mPilePosition;
    private PointF mInitPointPosition;
    private MapInitListener mMapInitListener;
    /**
     * Latches after the first check that passes, so later checks do nothing.
     */
    private boolean mInit;

    public VisionMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mHistoryPaint.setStyle(Paint.Style.STROKE);
        mHistoryPaint.setColor(Color.GREEN);
    }

    public void setMapInitListener(MapInitListener listener) {
        mMapInitListener = listener;
        checkInit();
    }

    private void checkInit() {
        // mInit is set even when no listener is registered, so a listener set after that point is
        // never called.
        if (!mInit && mRadius > 0 && !CollectionUtils.isEmpty(mGlobalData) && getWidth() > 0) {
            mInit = true;
            if (mMapInitListener != null) {
                mMapInitListener.onMapInit();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        checkInit();
    }

    @Override
    protected Matrix getBaseMatrix() {
        Matrix matrix = new Matrix();
        // Under this scale alone, radius 3 puts grid point (4,5) at (24,30).
        matrix.setScale(mRadius * 2, mRadius * 2);
        return matrix;
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
        checkInit();
    }

    public void setGlobalData(List<PointInfo> dataList) {
        mGlobalData = dataList;
        invalidate();
        checkInit();
    }

    /**
     * The outline in pixels of the unscaled map, as VisionHistoryPointParse builds it.
     */
    public void setHistoryPath(Path path) {
        mHistoryPath = path;
        invalidate();
    }

    public void setHistoryColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            mHistoryPaint.setColor(Color.parseColor(color));
            invalidate();
        }
    }

    public void setHistoryWidth(float width) {
        mHistoryPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setPathWidth(float width) {
        mPathPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setPathList(List<PointInfo> pathList) {
        mPathList = pathList;
        invalidate();
    }

    public void setCurrentIcon(Bitmap icon) {
        mCurrentIcon = icon;
        invalidate();
    }

    public void setPileIcon(Bitmap icon) {
        mPileIcon = icon;
        invalidate();
    }

    public void setInitPointIcon(Bitmap icon) {
        mInitPointIcon = icon;
        invalidate();
    }

    /**
     * null clears the pile.
     */
    public void setPilePosition(PointF position) {
        mPilePosition = position;
        invalidate();
    }

    public void setInitPointPosition(PointF position) {
        mInitPointPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRadius <= 0) {
            // A zero radius would give a zero scale and collapse every point onto the origin.
            return;
        }
        Matrix display = getDisplayMatrix();
        if (mGlobalData != null) {
            RectF cell = new RectF();
            for (PointInfo info : mGlobalData) {
                // One grid unit wide and centred on the point, so neighbouring cells meet without
                // gaps.
                cell.set(info.getX() - 0.5f, info.getY() - 0.5f, info.getX() + 0.5f, info.getY() + 0.5f);
                display.mapRect(cell);
                mCellPaint.setColor(Color.parseColor(info.getColor()));
                canvas.drawRect(cell, mCellPaint);
            }
        }
        if (mHistoryPath != null) {
            Path shown = new Path();
            // Transformed into a fresh Path each draw, leaving the stored unscaled outline
            // unchanged.
            mHistoryPath.transform(getOutMatrix(), shown);
            canvas.drawPath(shown, mHistoryPaint);
        }
        // Ends as the last path point in view coordinates, where the current icon goes.
        PointF current = null;
        if (mPathList != null) {
            for (PointInfo info : mPathList) {
                PointF point = calculateInView(new PointF(info.getX(), info.getY()));
                // The first point only starts the line, so n points give n-1 segments.
                if (current != null) {
                    // Each step takes the colour of the point it leads to.
                    mPathPaint.setColor(Color.parseColor(info.getColor()));
                    canvas.drawLine(current.x, current.y, point.x, point.y, mPathPaint);
                }
                current = point;
            }
        }
        // Drawn after the path so these icons sit on top of it.
        drawIcon(canvas, mPileIcon, mPilePosition);
        drawIcon(canvas, mInitPointIcon, mInitPointPosition);
        if (current != null && mCurrentIcon != null) {
            // Centred on the last path point; e.g. a 40×40 bitmap at (100,60) is drawn from
            // (80,40).
            canvas.drawBitmap(mCurrentIcon, current.x - mCurrentIcon.getWidth() / 2f, current.y - mCurrentIcon.getHeight() / 2f, null);
        }
    }
}
