/*
 * Keeps the last marks given in map coordinates, converts them to view pixels through the
 * subclass's calculateInView, and hands them to the sticker, wall and appoint layers. The getters
 * turn the layers' pixels back into map coordinates. Each draw is dropped while the map is not
 * initialised, runs at once when the map is idle, or is queued while isAnimation is set, until the
 * subclass calls dequeuePendingTask. Attaching and detaching register the map with the matching
 * manager.
 */
package com.tuya.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.PixelUtil;
import com.tuya.reactnativesweeper.manager.HistoryMapStateManager;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.virtualwall.VirtualWallLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A map with its mark layers: the appointment, sweep regions (type 2), forbidden zones (type 3) and
 * virtual walls (type 4). Marks come and go in map coordinates; the layers keep them in view
 * pixels. The map that edits (the main map) takes its colours and appoint icon from
 * SweeperMapStateManager, the others from HistoryMapStateManager. Marks drawn while the map
 * animates wait for the end of the animation.
 */
public abstract class StateBaseMap extends FrameLayout {
    private static final int TYPE_SWEEP_REGION = 2;
    private static final int TYPE_FORBIDDEN_ZONE = 3;
    /**
     * A new zone is this many map units wide, at most half the view.
     */
    private static final float NEW_MARK_SIZE = 8f;
    private static final float DEFAULT_WALL_WIDTH_DP = 2f;

    /**
     * Subclasses set this while they animate, and clear it before calling dequeuePendingTask.
     */
    protected AtomicBoolean isAnimation = new AtomicBoolean(false);
    private final List<Runnable> mPendingTasks = new ArrayList<>();
    /**
     * The last marks as given, in map coordinates. They are stored even when drawing is queued or
     * dropped, so that redrawMarks can repeat them.
     */
    private PointF mAppoint;
    private List<List<PointF>> mSweepRegion;
    private List<List<PointF>> mVirtualArea;
    private List<List<PointF>> mVirtualWall;

    /**
     * initView runs here, before any subclass field initialiser or constructor body.
     */
    public StateBaseMap(Context context) {
        super(context);
        initView();
    }

    public StateBaseMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StateBaseMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public abstract void initView();

    public abstract StickerLayout getStickerLayout();

    public abstract VirtualWallLayout getWallLayout();

    public abstract AppointView getAppointIv();

    public abstract float getMapPreScale();

    public abstract PointF calculateInView(PointF pointF);

    public abstract PointF calculateXYInMap(PointF pointF);

    public abstract boolean isInitMap();

    /**
     * The map that holds the view, or null.
     */
    public static StateBaseMap of(View view) {
        ViewParent parent = view.getParent();
        // Walks up the ancestors and stops at the first StateBaseMap; when there is none, parent
        // ends as null and the cast yields null.
        while (parent != null && !(parent instanceof StateBaseMap)) {
            parent = parent.getParent();
        }
        return (StateBaseMap) parent;
    }

    public ISweeperMapView getMapState() {
        SweeperMapStateManager manager = SweeperMapStateManager.getInstance();
        // Decided again at each call, so the source of colours and icon follows whichever map the
        // manager treats as main.
        return manager.isMainMap(this) ? manager : HistoryMapStateManager.getInstance();
    }

    /**
     * Whether the user edits the marks of that state on this map.
     */
    public boolean isEditing(int state) {
        SweeperMapStateManager manager = SweeperMapStateManager.getInstance();
        return manager.isMainMap(this) && manager.getState() == state;
    }

    protected void dequeuePendingTask() {
        // Copy, then clear, so that a task which queues again goes into the emptied list and the
        // loop does not see the list change under it.
        List<Runnable> tasks = new ArrayList<>(mPendingTasks);
        mPendingTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    private void runOrPend(Runnable task) {
        // Before the map is initialised the task is dropped, not queued. The stored marks still
        // let redrawMarks draw them once the map is placed.
        if (!isInitMap()) {
            return;
        }
        if (isAnimation.get()) {
            mPendingTasks.add(task);
        } else {
            task.run();
        }
    }

    /**
     * Draws the last marks again, after the map moved under them.
     */
    protected void redrawMarks() {
        // Each call stores its marks again and goes through runOrPend, so during an animation all
        // four are queued.
        drawAppoint(mAppoint);
        drawSweepRegion(mSweepRegion);
        drawVirtualArea(mVirtualArea);
        drawVirtualWall(mVirtualWall);
    }

    public List<List<PointF>> getForbiddenZonePoint() {
        // The layers hold view pixels, so the points are converted to map coordinates on each
        // call.
        return toMap(getStickerLayout().getPointList(TYPE_FORBIDDEN_ZONE));
    }

    public List<List<PointF>> getSweepRegionPoint() {
        return toMap(getStickerLayout().getPointList(TYPE_SWEEP_REGION));
    }

    public List<List<PointF>> getVirtualWallPoint() {
        return toMap(getWallLayout().getPointList());
    }

    public List<PointF> getAppointPoint() {
        List<PointF> points = new ArrayList<>();
        if (getAppointIv().getPoint() != null) {
            points.add(calculateXYInMap(getAppointIv().getPoint()));
        }
        return points;
    }

    /**
     * Adds a square zone of the type in the middle of the view.
     */
    public void addSticker(int type, boolean isEdit) {
        // Example: at 3 px per map unit in a 600 by 400 view, the size is min(24, 200) = 24 and
        // half is 12, so the square spans (288, 188) to (312, 212).
        float half = newMarkSize() / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        List<PointF> points = new ArrayList<>();
        points.add(new PointF(cx - half, cy - half));
        points.add(new PointF(cx + half, cy - half));
        points.add(new PointF(cx + half, cy + half));
        points.add(new PointF(cx - half, cy + half));
        // The corners go clockwise from left-top, the order in which getPointList reads them back.
        getStickerLayout().addSticker(type, points, zoneColor(type), isEdit);
    }

    /**
     * Adds a level wall in the middle of the view.
     */
    public void addVirtualWall() {
        float half = newMarkSize() / 2;
        // A horizontal wall as long as a new zone is wide, centred in the view.
        getWallLayout().addWall(new PointF(getWidth() / 2f - half, getHeight() / 2f),
                new PointF(getWidth() / 2f + half, getHeight() / 2f), getMapState().getVirtualWallColor(), wallWidth());
    }

    /**
     * Puts the appointment where the user tapped, in view pixels.
     */
    public void addAppointView(float x, float y) {
        // Unlike drawAppoint, this does not update mAppoint, so a later redrawMarks puts back the
        // last appointment that was drawn.
        getAppointIv().setPoint(new PointF(x, y));
    }

    public void drawAppoint(final PointF pointF) {
        mAppoint = pointF;
        runOrPend(new Runnable() {
            @Override
            public void run() {
                // Conversion happens when the task runs, with the matrix in place at that moment.
                // A null point clears the mark.
                getAppointIv().setPoint(pointF == null ? null : calculateInView(pointF));
            }
        });
    }

    public void drawSweepRegion(List<List<PointF>> listList) {
        mSweepRegion = listList;
        // Replaces every sticker of this type, including those the user added or moved.
        drawZones(TYPE_SWEEP_REGION, listList);
    }

    public void drawVirtualArea(List<List<PointF>> listList) {
        mVirtualArea = listList;
        drawZones(TYPE_FORBIDDEN_ZONE, listList);
    }

    private void drawZones(final int type, final List<List<PointF>> listList) {
        runOrPend(new Runnable() {
            @Override
            public void run() {
                // The colour is read when the task runs, not when it is queued.
                getStickerLayout().setStickers(type, toView(listList), zoneColor(type));
            }
        });
    }

    public void drawVirtualWall(final List<List<PointF>> listList) {
        mVirtualWall = listList;
        runOrPend(new Runnable() {
            @Override
            public void run() {
                getWallLayout().setWalls(toView(listList), getMapState().getVirtualWallColor(), wallWidth());
            }
        });
    }

    private String zoneColor(int type) {
        return type == TYPE_SWEEP_REGION ? getMapState().getSweepRegionColor() : getMapState().getVirtualAreaColor();
    }

    private float wallWidth() {
        SweeperMapStateManager manager = SweeperMapStateManager.getInstance();
        // Only the main map uses the global stroke width. A width of zero or below falls back to 2
        // dp, for example 6 px at a density of 3.
        float width = manager.isMainMap(this) ? manager.getGlobalStrokeWidth() : 0;
        return width > 0 ? width : PixelUtil.toPixelFromDIP(DEFAULT_WALL_WIDTH_DP);
    }

    private float newMarkSize() {
        // 8 map units at the current zoom, capped at half the view's smaller side.
        return Math.min(NEW_MARK_SIZE * getMapPreScale(), Math.min(getWidth(), getHeight()) / 2f);
    }

    private List<List<PointF>> toView(List<List<PointF>> listList) {
        List<List<PointF>> lists = new ArrayList<>();
        // A null list gives an empty result, which clears every mark of the kind.
        if (listList != null) {
            for (List<PointF> list : listList) {
                List<PointF> points = new ArrayList<>();
                for (PointF point : list) {
                    points.add(calculateInView(point));
                }
                lists.add(points);
            }
        }
        return lists;
    }

    private List<List<PointF>> toMap(List<List<PointF>> listList) {
        List<List<PointF>> lists = new ArrayList<>();
        for (List<PointF> list : listList) {
            List<PointF> points = new ArrayList<>();
            for (PointF point : list) {
                points.add(calculateXYInMap(point));
            }
            lists.add(points);
        }
        return lists;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only maps other than the main one are registered on attach. Detaching reports to
        // whichever manager matches the map at that moment.
        if (!SweeperMapStateManager.getInstance().isMainMap(this)) {
            HistoryMapStateManager.getInstance().attachMap(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (SweeperMapStateManager.getInstance().isMainMap(this)) {
            SweeperMapStateManager.getInstance().detachedMap(this);
        } else {
            HistoryMapStateManager.getInstance().detachedMap(this);
        }
    }
}
