package com.tuya.reactnativesweeper.manager;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import com.tuya.reactnativesweeper.bean.MapPointsData;
import com.tuya.reactnativesweeper.view.sweepercommon.ISweeperMapView;
import com.tuya.reactnativesweeper.view.sweepercommon.StateBaseMap;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lazily created singleton that holds the state of the main map, the one map whose "edit" prop is
 * true: the edit state (0 none, 1 appointment, 2 sweep region, 3 forbidden zone, 4 virtual wall),
 * the marks in map coordinates, their colours and the appoint icon. Marks are cached on every
 * draw, so they can be replayed once the map has initialised.
 */
public class SweeperMapStateManager implements ISweeperMapView {

    private final String TAG = SweeperMapStateManager.class.getSimpleName();

    private static volatile SweeperMapStateManager instance;

    private StateBaseMap mainMap;

    private int mState;
    private PointF mAppoint;
    private String mSweepRegionColor;
    private String mVirtualWallColor;
    private String mVirtualAreaColor;
    private Bitmap appointIcon;
    private float mGlobalStrokeWidth;
    private HashMap<String, Object> zoomFactor;

    private List<List<PointF>> mSweepRegionList;
    private List<List<PointF>> mVirtualWallList;
    private List<List<PointF>> mVirtualAreaList;

    private SweeperMapStateManager() {
    }

    public static SweeperMapStateManager getInstance() {
        if (instance == null) {
            synchronized (SweeperMapStateManager.class) {
                if (instance == null) {
                    instance = new SweeperMapStateManager();
                }
            }
        }
        return instance;
    }

    /**
     * A map set to edit becomes the main map; the main map set not to edit stops being it.
     */
    public void putMapEdit(View view, boolean isEdit) {
        if (isEdit && view instanceof StateBaseMap) {
            mainMap = (StateBaseMap) view;
        } else if (!isEdit && view == mainMap) {
            mainMap = null;
        }
    }

    public boolean isMainMap(View view) {
        return view != null && view == mainMap;
    }

    /**
     * When the main map goes, the icon is recycled and the singleton dropped, as for history maps.
     */
    public void detachedMap(StateBaseMap baseMap) {
        if (baseMap == mainMap) {
            if (appointIcon != null && !appointIcon.isRecycled()) {
                appointIcon.recycle();
            }
            mainMap = null;
            instance = null;
        }
    }

    public void setState(int state) {
        if (mState != state) {
            L.i(TAG, "setState state=" + state);
            mState = state;
            if (mainMap != null) {
                // The layers show their edit handles in the state of their marks only.
                mainMap.getStickerLayout().invalidate();
                mainMap.getWallLayout().invalidate();
            }
        }
    }

    public int getState() {
        return mState;
    }

    /**
     * The marks of the current state as the user left them, in map coordinates: 1 the
     * appointment (a flat point list), 2 sweep regions, 3 forbidden zones, 4 virtual walls. Null
     * with no initialised main map or in any other state.
     */
    public MapPointsData getTypePointsInfo() {
        if (mainMap == null || !mainMap.isInitMap()) {
            L.w(TAG, "Map not init getTypePointsInfo do nothing");
            return null;
        }
        MapPointsData mapPointsData = new MapPointsData();
        switch (mState) {
            case 1:
                mapPointsData.setData(mainMap.getAppointPoint());
                break;
            case 2:
                mapPointsData.setData(mainMap.getSweepRegionPoint());
                break;
            case 3:
                mapPointsData.setData(mainMap.getForbiddenZonePoint());
                break;
            case 4:
                mapPointsData.setData(mainMap.getVirtualWallPoint());
                break;
            default:
                return null;
        }
        mapPointsData.setType(mState);
        return mapPointsData;
    }

    /**
     * Types 2 and 3 add a zone of that type, 4 a virtual wall; the new mark is selected.
     */
    public void addLaserMapRectWithType(int type) {
        if (mainMap == null || !mainMap.isInitMap()) {
            L.w(TAG, "Map not init addLaserMapRectWithType do nothing");
            return;
        }
        switch (type) {
            case 2:
            case 3:
                mainMap.addSticker(type, true);
                break;
            case 4:
                mainMap.addVirtualWall();
                break;
            default:
                break;
        }
    }

    /**
     * A tap on the main map in state 1 puts the appointment there, once an icon has been set.
     */
    public void addAppoint(View view, float x, float y) {
        if (!isMainMap(view) || !mainMap.isInitMap()) {
            L.w(TAG, "addAppoint not on the initialised main map do nothing");
            return;
        }
        if (mState != 1 || appointIcon == null) {
            L.w(TAG, "state is " + mState + " addAppoint do nothing");
            return;
        }
        mainMap.addAppointView(x, y);
    }

    /**
     * Replays the cached marks onto the main map, dropping the user's unsaved edits. With
     * withAppoint false the appointment is left as it is.
     */
    public void drawAllStateView(boolean withAppoint) {
        if (withAppoint) {
            drawAppointView(mAppoint);
        }
        drawSweepRegion(mSweepRegionList);
        drawVirtualWall(mVirtualWallList);
        drawVirtualArea(mVirtualAreaList);
    }

    @Override
    public void drawAppointView(PointF pointF) {
        mAppoint = pointF;
        if (mainMap != null && mainMap.isInitMap()) {
            mainMap.drawAppoint(pointF);
        }
    }

    @Override
    public void drawVirtualWall(List<List<PointF>> listList) {
        mVirtualWallList = listList;
        if (mainMap != null && mainMap.isInitMap()) {
            mainMap.drawVirtualWall(listList);
        }
    }

    @Override
    public void drawVirtualArea(List<List<PointF>> listList) {
        mVirtualAreaList = listList;
        if (mainMap != null && mainMap.isInitMap()) {
            mainMap.drawVirtualArea(listList);
        }
    }

    @Override
    public void drawSweepRegion(List<List<PointF>> listList) {
        mSweepRegionList = listList;
        if (mainMap != null && mainMap.isInitMap()) {
            mainMap.drawSweepRegion(listList);
        }
    }

    @Override
    public void setSweepRegionColor(String sweepRegionColor) {
        mSweepRegionColor = sweepRegionColor;
        drawSweepRegion(mSweepRegionList);
    }

    @Override
    public void setVirtualAreaColor(String virtualAreaColor) {
        mVirtualAreaColor = virtualAreaColor;
        drawVirtualArea(mVirtualAreaList);
    }

    @Override
    public void setVirtualWallColor(String virtualWallColor) {
        mVirtualWallColor = virtualWallColor;
        drawVirtualWall(mVirtualWallList);
    }

    @Override
    public String getSweepRegionColor() {
        return mSweepRegionColor;
    }

    @Override
    public String getVirtualAreaColor() {
        return mVirtualAreaColor;
    }

    @Override
    public String getVirtualWallColor() {
        return mVirtualWallColor;
    }

    @Override
    public Bitmap getAppointIcon() {
        return appointIcon;
    }

    @Override
    public void setAppointIcon(Bitmap appointIcon) {
        this.appointIcon = appointIcon;
        if (mainMap != null) {
            mainMap.getAppointIv().postInvalidate();
        }
    }

    /**
     * The width of the virtual walls, in pixels.
     */
    public void setGlobalStrokeWidth(float width) {
        mGlobalStrokeWidth = width;
        drawVirtualWall(mVirtualWallList);
    }

    public float getGlobalStrokeWidth() {
        return mGlobalStrokeWidth;
    }

    public void setZoomFactor(HashMap<String, Object> zoomFactor) {
        this.zoomFactor = zoomFactor;
    }

    public HashMap<String, Object> getZoomFactor() {
        return zoomFactor;
    }
}
