/*
 * Keeps each wall as a two-element PointF array, draws all of them with one shared paint, and lets
 * touches edit them only while the enclosing map reports the wall edit state. setWalls and addWall
 * replace or extend the list, postMatrix maps every stored point in place, and getPointList hands
 * out copies. A touch down selects the topmost wall with an end or its segment within the touch
 * radius, later moves shift that end or both ends by the finger's change, and a down on the
 * focused wall's delete icon removes it.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.virtualwall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.uimanager.PixelUtil;
import com.tuya.reactnativesweeper.R;
import com.tuya.reactnativesweeper.view.sweepercommon.ScaleLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.StateBaseMap;
import com.tuya.reactnativesweeper.view.sweepercommon.sticker.ActionIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * The virtual walls of a map, each a line between two points in view pixels. While the map edits
 * walls (state 4), a wall is dragged by an end or as a whole, and the selected one goes by the
 * delete icon at its middle.
 */
public class VirtualWallLayout extends View implements ScaleLayout.MatrixView {
    private static final int STATE_WALL = 4;
    /**
     * Touch radius in dp, turned into pixels on each down; an end or segment nearer than this
     * counts as hit.
     */
    private static final float TOUCH_DP = 16;

    /**
     * Later entries are drawn on top and are hit-tested first.
     */
    private final List<PointF[]> mWalls = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ActionIcon mDeleteIcon;
    /**
     * The same array object as its entry in mWalls, so offsetting its points moves that wall and
     * remove(mFocus) finds it by identity.
     */
    private PointF[] mFocus;
    /**
     * The end being dragged (0 or 1), or -1 for the whole wall.
     */
    private int mDragEnd;
    /**
     * Null between gestures, so a move with no accepted down changes nothing.
     */
    private PointF mLast;

    public VirtualWallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mDeleteIcon = new ActionIcon(context);
        mDeleteIcon.setSrcIcon(R.drawable.panel_sticker_delete);
    }

    /**
     * Puts these walls (the first two points of each list) in place of all walls.
     */
    public void setWalls(List<List<PointF>> pointLists, String color, float width) {
        mWalls.clear();
        mFocus = null;
        // One paint serves every wall, so the latest colour and width apply to all walls drawn.
        setStyle(color, width);
        if (pointLists != null) {
            for (List<PointF> points : pointLists) {
                if (points.size() >= 2) {
                    // The caller's PointF objects are stored, not copies, so drags and postMatrix
                    // change them in place.
                    mWalls.add(new PointF[]{points.get(0), points.get(1)});
                }
            }
        }
        invalidate();
    }

    public void addWall(PointF start, PointF end, String color, float width) {
        setStyle(color, width);
        mFocus = new PointF[]{start, end};
        mWalls.add(mFocus);
        invalidate();
    }

    private void setStyle(String color, float width) {
        // A null or empty colour falls back to red.
        mPaint.setColor(TextUtils.isEmpty(color) ? Color.RED : Color.parseColor(color));
        mPaint.setStrokeWidth(width);
    }

    public List<List<PointF>> getPointList() {
        List<List<PointF>> lists = new ArrayList<>();
        for (PointF[] wall : mWalls) {
            List<PointF> points = new ArrayList<>();
            points.add(new PointF(wall[0].x, wall[0].y));
            points.add(new PointF(wall[1].x, wall[1].y));
            lists.add(points);
        }
        return lists;
    }

    public void reset(Matrix matrix) {
        postMatrix(matrix);
    }

    @Override
    public void postMatrix(Matrix matrix) {
        for (PointF[] wall : mWalls) {
            // Packed as x0,y0,x1,y1 and mapped in place; e.g. a scale of 2 about the origin turns
            // (10,5)-(20,5) into (20,10)-(40,10).
            float[] points = {wall[0].x, wall[0].y, wall[1].x, wall[1].y};
            matrix.mapPoints(points);
            wall[0].set(points[0], points[1]);
            wall[1].set(points[2], points[3]);
        }
        invalidate();
    }

    private boolean isEditing() {
        StateBaseMap map = StateBaseMap.of(this);
        // No enclosing map means not editing, so touches pass through and no icon is drawn.
        return map != null && map.isEditing(STATE_WALL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (PointF[] wall : mWalls) {
            canvas.drawLine(wall[0].x, wall[0].y, wall[1].x, wall[1].y, mPaint);
        }
        if (mFocus != null && isEditing()) {
            mDeleteIcon.draw(canvas, (mFocus[0].x + mFocus[1].x) / 2, (mFocus[0].y + mFocus[1].y) / 2);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEditing()) {
            return false;
        }
        PointF touch = new PointF(ev.getX(), ev.getY());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Checked before hit-testing, so a tap on the icon deletes rather than selecting a
                // wall underneath.
                if (mFocus != null && mDeleteIcon.isInActionCheck(ev)) {
                    mWalls.remove(mFocus);
                    mFocus = null;
                    invalidate();
                    return true;
                }
                float touchPx = PixelUtil.toPixelFromDIP(TOUCH_DP);
                // From the last wall back, so the wall drawn on top wins where walls overlap.
                for (int i = mWalls.size() - 1; i >= 0; i--) {
                    PointF[] wall = mWalls.get(i);
                    // End 0 is tested first, so on a short wall with both ends in range end 0 is
                    // dragged.
                    mDragEnd = distance(touch, wall[0]) < touchPx ? 0 : distance(touch, wall[1]) < touchPx ? 1 : -1;
                    if (mDragEnd >= 0 || distanceToLine(touch, wall[0], wall[1]) < touchPx) {
                        mFocus = wall;
                        mLast = touch;
                        invalidate();
                        return true;
                    }
                }
                // A down away from every wall clears the selection and returns false, so the rest
                // of that gesture is not delivered here.
                mFocus = null;
                invalidate();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mFocus != null && mLast != null) {
                    // Change since the previous event; e.g. moving from (10,10) to (13,6) offsets
                    // by (3,-4).
                    float dx = touch.x - mLast.x;
                    float dy = touch.y - mLast.y;
                    for (int end = 0; end < 2; end++) {
                        if (mDragEnd < 0 || mDragEnd == end) {
                            mFocus[end].offset(dx, dy);
                        }
                    }
                    mLast = touch;
                    invalidate();
                }
                return true;
            default:
                // Up, cancel and any other action end the drag but keep the selection.
                mLast = null;
                return true;
        }
    }

    private static float distance(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    private static float distanceToLine(PointF p, PointF a, PointF b) {
        float length = distance(a, b);
        // A zero-length wall would divide by zero below, so it measures to its single point.
        if (length == 0) {
            return distance(p, a);
        }
        // t is p's projection as a fraction of ab, clamped so points past an end measure to that
        // end; e.g. a=(0,0), b=(10,0), p=(15,3) gives t=1.5, clamped to 1, distance hypot(5,3) ≈
        // 5.83.
        float t = Math.max(0, Math.min(1, ((p.x - a.x) * (b.x - a.x) + (p.y - a.y) * (b.y - a.y)) / (length * length)));
        return distance(p, new PointF(a.x + t * (b.x - a.x), a.y + t * (b.y - a.y)));
    }
}
