/*
 * Keeps the zone rectangles with a type for each and draws them in list order. Gesture matrices
 * from ScaleLayout are post-concatenated onto every sticker's own matrix, so the stickers stay
 * aligned with the map. On a touch, the down picks a mode: delete, scale by icon, or move on a
 * hit. If the down hits nothing, it is not taken, so the touch goes on to the parent. A second
 * finger turns a move into a pinch, each move applies the mode, and lifting any finger ends it.
 * Whether a type is editable is asked of the enclosing StateBaseMap at every draw and touch.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.uimanager.PixelUtil;
import com.tuya.reactnativesweeper.R;
import com.tuya.reactnativesweeper.view.sweepercommon.ScaleLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.StateBaseMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rectangles of a map: sweep regions (type 2) and forbidden zones (type 3), in view pixels.
 * While the map edits a type, a touch on one of its rectangles selects it; the selected one moves
 * with one finger, scales with two or by its scale icon, and goes by its delete icon.
 */
public class StickerLayout extends View implements ScaleLayout.MatrixView {
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_SCALE = 2;
    private static final int MODE_PINCH = 3;
    /**
     * The least width and height, in dp, that scaling may leave.
     */
    private static final float MIN_SIZE_DP = 24;

    private final List<Sticker> mStickers = new ArrayList<>();
    private final Map<Sticker, Integer> mTypes = new HashMap<>();
    private final ActionIcon mDeleteIcon;
    private final ActionIcon mScaleIcon;
    /**
     * The selected sticker, or null. It stays selected when editing stops, but its icons are drawn
     * only while its type is edited.
     */
    private Sticker mFocus;
    private int mMode = MODE_NONE;
    private PointF mLast;
    private PointF mCenter;
    private float mLastDistance;

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDeleteIcon = new ActionIcon(context);
        mDeleteIcon.setSrcIcon(R.drawable.panel_sticker_delete);
        mScaleIcon = new ActionIcon(context);
        mScaleIcon.setSrcIcon(R.drawable.panel_sticker_scale);
    }

    /**
     * Puts these rectangles in place of those of the type.
     */
    public void setStickers(int type, List<List<PointF>> pointLists, String color) {
        for (Sticker sticker : new ArrayList<>(mStickers)) {
            // Iterates over a copy, because remove changes mStickers.
            if (mTypes.get(sticker) == type) {
                remove(sticker);
            }
        }
        if (pointLists != null) {
            for (List<PointF> points : pointLists) {
                // Point lists with fewer than four points are skipped.
                if (points.size() >= 4) {
                    // Replaced stickers are not selected; if the selected one was removed above,
                    // remove has already cleared mFocus.
                    addSticker(type, points, color, false);
                }
            }
        }
        invalidate();
    }

    public void addSticker(int type, List<PointF> points, String color, boolean focus) {
        Sticker sticker = new Sticker();
        sticker.setPointList(points);
        sticker.setContentColor(color);
        mStickers.add(sticker);
        mTypes.put(sticker, type);
        if (focus) {
            // A selected new sticker shows its icons at once while its type is edited.
            mFocus = sticker;
        }
        invalidate();
    }

    /**
     * The corners of each rectangle of the type as now shown, left-top first, clockwise.
     */
    public List<List<PointF>> getPointList(int type) {
        List<List<PointF>> lists = new ArrayList<>();
        for (Sticker sticker : mStickers) {
            if (mTypes.get(sticker) == type) {
                List<PointF> points = new ArrayList<>();
                // Same clockwise order as the corners that StateBaseMap.addSticker builds.
                points.add(sticker.getLeftTopPoint());
                points.add(sticker.getRightTopPoint());
                points.add(sticker.getRightBottomPoint());
                points.add(sticker.getLeftBottomPoint());
                lists.add(points);
            }
        }
        return lists;
    }

    public void reset(Matrix matrix) {
        postMatrix(matrix);
    }

    @Override
    public void postMatrix(Matrix matrix) {
        // Every sticker's own matrix gets the step, so each keeps its place on the map.
        for (Sticker sticker : mStickers) {
            sticker.getMatrix().postConcat(matrix);
        }
        invalidate();
    }

    private void remove(Sticker sticker) {
        mStickers.remove(sticker);
        mTypes.remove(sticker);
        // Clearing the selection keeps onDraw and onDown from using a removed sticker.
        if (mFocus == sticker) {
            mFocus = null;
        }
    }

    private boolean isEditing(Sticker sticker) {
        StateBaseMap map = StateBaseMap.of(this);
        // A sticker counts as editable only inside a StateBaseMap that edits its type.
        return sticker != null && map != null && map.isEditing(mTypes.get(sticker));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : mStickers) {
            sticker.draw(canvas);
        }
        // Delete icon at the left-top corner, scale icon at the right-bottom corner.
        if (isEditing(mFocus)) {
            PointF leftTop = mFocus.getLeftTopPoint();
            PointF rightBottom = mFocus.getRightBottomPoint();
            mDeleteIcon.draw(canvas, leftTop.x, leftTop.y);
            mScaleIcon.draw(canvas, rightBottom.x, rightBottom.y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(ev);
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a move becomes a pinch, and only when exactly two fingers are down; a drag
                // of the scale icon stays one-finger.
                if (mMode == MODE_MOVE && ev.getPointerCount() == 2) {
                    mMode = MODE_PINCH;
                    mLastDistance = mFocus.getMultiTouchDistance(ev);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                onMove(ev);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends the mode, so if one finger stays, its moves change
                // nothing.
                mMode = MODE_NONE;
                return true;
            default:
                // Other actions are taken only while a mode runs.
                return mMode != MODE_NONE;
        }
    }

    private boolean onDown(MotionEvent ev) {
        mLast = new PointF(ev.getX(0), ev.getY(0));
        // The delete icon is checked before the scale icon, and both are checked before any
        // sticker body.
        if (isEditing(mFocus) && mDeleteIcon.isInActionCheck(ev)) {
            remove(mFocus);
            invalidate();
            return true;
        }
        if (isEditing(mFocus) && mScaleIcon.isInActionCheck(ev)) {
            mMode = MODE_SCALE;
            mCenter = mFocus.getCenterPoint();
            mLastDistance = mFocus.getSingleTouchDistance(ev, mCenter);
            return true;
        }
        // Searches from the last sticker added, which is drawn on top, so the top one wins where
        // stickers overlap.
        for (int i = mStickers.size() - 1; i >= 0; i--) {
            Sticker sticker = mStickers.get(i);
            if (isEditing(sticker) && sticker.getBound().contains(ev.getX(0), ev.getY(0))) {
                mFocus = sticker;
                mMode = MODE_MOVE;
                invalidate();
                return true;
            }
        }
        // Not taking the down lets the parent ScaleLayout handle this gesture as a drag or tap.
        return false;
    }

    private void onMove(MotionEvent ev) {
        if (mMode == MODE_MOVE) {
            // The step since the last point, which is then moved on so each move adds only its own
            // delta.
            float dx = mFocus.getSingleTouchDistanceX(ev, mLast);
            float dy = mFocus.getSingleTouchDistanceY(ev, mLast);
            mFocus.getMatrix().postTranslate(dx, dy);
            mLast = new PointF(ev.getX(0), ev.getY(0));
        } else if (mMode == MODE_SCALE) {
            float distance = mFocus.getSingleTouchDistance(ev, mCenter);
            // The factor is the ratio to the previous distance; for example, 100 px to 110 px
            // gives 1.1.
            scale(distance / mLastDistance, mCenter);
            mLastDistance = distance;
        } else if (mMode == MODE_PINCH && ev.getPointerCount() >= 2) {
            float distance = mFocus.getMultiTouchDistance(ev);
            scale(distance / mLastDistance, mFocus.getMidPoint(ev));
            mLastDistance = distance;
        }
        invalidate();
    }

    /**
     * Scales the selected rectangle about the point, unless it would get smaller than the least
     * size.
     */
    private void scale(float factor, PointF center) {
        // The scale is tried on a copy and kept only if both sides stay at or above the minimum.
        // Example: at a density of 2 the minimum is 48 px, so a 50 px side scaled by 0.9 gives 45
        // and the step is dropped. mLastDistance still moves on in onMove.
        Matrix matrix = new Matrix(mFocus.getMatrix());
        matrix.postScale(factor, factor, center.x, center.y);
        Pair<Float, Float> size = mFocus.getWidthAndHeight(matrix);
        float min = PixelUtil.toPixelFromDIP(MIN_SIZE_DP);
        if (Math.abs(size.first) >= min && Math.abs(size.second) >= min) {
            mFocus.setMatrix(matrix);
        }
    }
}
