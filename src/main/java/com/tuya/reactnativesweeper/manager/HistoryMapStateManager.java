/*
 * Holds history-map drawing state in a lazily created singleton: colours, the appoint point, the
 * sweep-region, virtual-wall and virtual-area shapes, the appoint icon and an edit state. Each
 * draw method first stores its data, then paints it on historyMap only if that map is attached and
 * initialised. Data stored earlier can therefore be replayed by drawAllStateView, which
 * detachedMap calls when another map takes over. Maps join through attachMap and leave through
 * detachedMap. When the last map leaves, the icon is recycled and the singleton is dropped, so the
 * next getInstance starts empty. The numeric state selects what getTypePointsInfo reports and what
 * addLaserMapRectWithType adds.
 */
package com.tuya.reactnativesweeper.manager;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import com.tuya.reactnativesweeper.bean.MapPointsData;
import com.tuya.reactnativesweeper.util.CollectionUtils;
import com.tuya.reactnativesweeper.view.sweepercommon.ISweeperMapView;
import com.tuya.reactnativesweeper.view.sweepercommon.StateBaseMap;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryMapStateManager implements ISweeperMapView {

    private final String TAG = HistoryMapStateManager.class.getSimpleName();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile HistoryMapStateManager instance;

    /**
     * The map that every draw and query goes to; it is null while no map is attached.
     */
    private StateBaseMap historyMap;

    /**
     * The last point given to drawAppointView, kept so it can be redrawn.
     */
    private PointF mAppoint;

    private String               mSweepRegionColor;
    private String               mVirtualWallColor;
    private String               mVirtualAreaColor;
    private List<StateBaseMap>   mMapList;
    private Bitmap               appointIcon;
    /**
     * Only stored and returned through setZoomFactor and getZoomFactor.
     */
    private HashMap<String, Object> zoomFactor;

    /**
     * Starts at 0. That value matches no case in getTypePointsInfo and makes addAppoint refuse
     * until setState sets another value.
     */
    private int mState;

    /**
     * Each inner list holds the points of one shape. These three fields keep the last lists passed
     * to the draw methods and may be null.
     */
    private List<List<PointF>> mSweepRegionList;
    private List<List<PointF>> mVirtualWallList;
    private List<List<PointF>> mVirtualAreaList;

    private HistoryMapStateManager() {
        mMapList = new ArrayList<>();
    }

    /**
     * The first, unlocked check skips the lock once an instance exists. The second check, inside
     * the lock, stops two threads from each creating one.
     */
    public static HistoryMapStateManager getInstance() {
        if (instance == null) {
            synchronized (HistoryMapStateManager.class) {
                if (instance == null) {
                    instance = new HistoryMapStateManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void setSweepRegionColor(String sweepRegionColor) {
        mSweepRegionColor = sweepRegionColor;
        // Repaints the stored regions right after the colour changes; the paint is skipped if no
        // initialised map is attached.
        drawSweepRegion(mSweepRegionList);

    }

    @Override
    public void setVirtualAreaColor(String virtualAreaColor) {
        mVirtualAreaColor = virtualAreaColor;
        // Repaints the stored areas after the colour change, under the same
        // attached-and-initialised rule.
        drawVirtualArea(mVirtualAreaList);
    }

    @Override
    public void setVirtualWallColor(String virtualWallColor) {
        mVirtualWallColor = virtualWallColor;
        // Repaints the stored walls after the colour change, under the same
        // attached-and-initialised rule.
        drawVirtualWall(mVirtualWallList);
    }

    public void setZoomFactor(HashMap<String, Object> zoomFactor) {
        this.zoomFactor = zoomFactor;
    }

    public HashMap<String, Object> getZoomFactor() {
        return zoomFactor;
    }

    @Override
    public Bitmap getAppointIcon(){
        return appointIcon;
    }

    @Override
    public void setAppointIcon(Bitmap appointIcon) {
        this.appointIcon = appointIcon;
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

    /**
     * Only the first map attached becomes historyMap, the map that is drawn on and queried. Later
     * maps are kept in mMapList, and the oldest one takes over when historyMap detaches.
     */
    public void attachMap(StateBaseMap baseMap) {
        L.i(TAG, "attachMainLaserMap is called ");
        if (historyMap == null) {
            this.historyMap = baseMap;
        }
        mMapList.add(baseMap);
    }

    public void detachedMap(StateBaseMap baseMap) {
        L.i(TAG, "detachedLaserMap is called ");
        // The map is removed before the successor is chosen, so a leaving map cannot pick itself.
        // The successor is the oldest remaining map, and it gets all stored shapes redrawn.
        mMapList.remove(baseMap);
        if (historyMap == baseMap) {
            historyMap = mMapList.isEmpty() ? null : mMapList.get(0);
            if (historyMap != null) {
                drawAllStateView();
            }
        }
        // Once no map remains, the icon is recycled and the instance reference is cleared, so the
        // stored colours and shapes are discarded with it. This also runs when a map that was
        // never attached is detached from an empty list.
        if (mMapList.isEmpty()) {
            release();
            historyMap = null;
            instance = null;
        }
    }

    /**
     * The null and isRecycled checks make a repeat call do nothing.
     */
    private void release() {
        if(appointIcon != null && !appointIcon.isRecycled()){
            appointIcon.recycle();
            appointIcon = null;
        }
    }

    public void setState(int state) {
        // Only a changed value is logged and stored.
        if (mState != state) {
            L.i(TAG, "setState " + " state=" + state);
            this.mState = state;
        }
    }

    /**
     * Returns null with no attached or initialised map, or when mState is not 1 to 4. State 2
     * copies the sweep-region shapes, 3 the forbidden-zone shapes, 4 the virtual walls, and 1 the
     * appoint points as a flat list. Example: mState 3 with two zones of four points each gives
     * type 3 and two lists of four copied points.
     */
    public MapPointsData getTypePointsInfo() {
        if (historyMap == null) return null;
        if (!historyMap.isInitMap()) {
            L.w(TAG, "Map not init getTypePointsInfo do nothing");
            return null;
        }
        switch (mState) {
            case 3:
                MapPointsData mapPointsData = new MapPointsData();
                mapPointsData.setData(transformPointList(historyMap.getForbiddenZonePoint()));
                mapPointsData.setType(mState);
                return mapPointsData;
            case 2:
                mapPointsData = new MapPointsData();
                mapPointsData.setData(transformPointList(historyMap.getSweepRegionPoint()));
                mapPointsData.setType(mState);
                return mapPointsData;
            case 4:
                mapPointsData = new MapPointsData();
                mapPointsData.setData(transformPointList(historyMap.getVirtualWallPoint()));
                mapPointsData.setType(mState);
                return mapPointsData;
            case 1:
                mapPointsData = new MapPointsData();
                mapPointsData.setData(transformPoint(historyMap.getAppointPoint()));
                mapPointsData.setType(mState);
                return mapPointsData;
            default:
                break;
        }
        return null;
    }

    public void addLaserMapRectWithType(int type) {
        if (historyMap == null) return;
        if (!historyMap.isInitMap()) {
            L.w(TAG, "Map not init addLaserMapRectWithType do nothing");
            return;
        }
        // Types 2 and 3 add a sticker of that type, and type 4 adds a virtual wall. Any other type
        // does nothing.
        switch (type) {
            case 2:
                historyMap.addSticker(2, false);
                break;
            case 3:
                historyMap.addSticker(3, false);
                break;
            case 4:
                historyMap.addVirtualWall();
                break;
            default:
                break;
        }

    }

    public int getState() {
        return mState;
    }

    public void addAppoint(View view, float x, float y) {
        // Only the main map may add a point, and only in state 1 with an icon set. Each failed
        // check logs a message and returns. The identity comparison rejects views that are not
        // historyMap.
        if (view != historyMap) {
            L.w(TAG, "addAppoint but  Operation of the map is not main map  do nothing ");
            return;
        }
        if (!historyMap.isInitMap()) {
            L.w(TAG, "Map not init addAppoint do nothing");
            return;
        }

        if (mState != 1) {
            L.w(TAG, "state is " + mState + " addAppoint do nothing");
            return;
        }
        if (appointIcon == null) {
            L.w(TAG, "addAppoint Icon null  addAppoint do nothing");
            return;
        }
        historyMap.addAppointView(x, y);
    }

    /**
     * Replays the four stored shapes in a fixed order; colours are not reset here.
     */
    public void drawAllStateView() {
        drawAppointView(mAppoint);
        drawSweepRegion(mSweepRegionList);
        drawVirtualWall(mVirtualWallList);
        drawVirtualArea(mVirtualAreaList);
    }

    @Override
    public void drawAppointView(PointF pointF) {
        // The point is stored before the map check, so a later drawAllStateView can show it. A
        // null point is still passed to the map, and the log calls that a clear.
        mAppoint = pointF;
        if (historyMap == null || !historyMap.isInitMap()) {
            L.w(TAG, "drawAppointView  historyMap not init do nothing ");
            return;
        }
        if(mAppoint == null){
            L.d(TAG, "drawAppointView  mAppoint is empty CLEAR ");
        }else{
            L.d(TAG, "drawAppointView  is called "+mAppoint.toString());
        }
        historyMap.drawAppoint(mAppoint);
    }

    @Override
    public void drawVirtualWall(List<List<PointF>> listList) {
        // Stored before the map check, so it can be replayed later; a null or empty list is still
        // drawn, and the log calls that a clear.
        mVirtualWallList = listList;
        if (historyMap == null || !historyMap.isInitMap()) {
            L.w(TAG, "drawVirtualWall  historyMap not init do nothing ");
            return;
        }
        if(CollectionUtils.isEmpty(listList)){
            L.d(TAG, "drawVirtualWall  virtualWallList is empty CLEAR ");
        }else{
            L.d(TAG, "drawVirtualWall is called size=" + listList);
        }
        historyMap.drawVirtualWall(listList);
    }

    @Override
    public void drawVirtualArea(List<List<PointF>> listList) {
        // Same store-then-draw order as drawVirtualWall.
        mVirtualAreaList = listList;
        if (historyMap == null || !historyMap.isInitMap()) {
            L.w(TAG, "drawVirtualArea  historyMap not init do nothing ");
            return;
        }
        if(CollectionUtils.isEmpty(listList)){
            L.d(TAG, "drawVirtualArea  virtualAreaList is empty CLEAR ");
        }else{
            L.d(TAG, "drawVirtualArea is called size=" + listList);
        }
        historyMap.drawVirtualArea(listList);
    }

    @Override
    public void drawSweepRegion(List<List<PointF>> listList) {
        // Same store-then-draw order as drawVirtualWall.
        mSweepRegionList = listList;
        if (historyMap == null || !historyMap.isInitMap()) {
            L.w(TAG, "drawSweepRegion  historyMap not init do nothing ");
            return;
        }
        if(CollectionUtils.isEmpty(listList)){
            L.d(TAG, "drawSweepRegion  sweepRegionList is empty CLEAR ");
        }else{
            L.d(TAG, "drawSweepRegion is called size=" + listList);
        }

        historyMap.drawSweepRegion(listList);
    }

    /**
     * Needs an attached map. It returns a new PointF built from the map's converted point, so the
     * caller can change it without changing the map's value.
     */
    public PointF getXYInMap(PointF pointF) {
        PointF map = historyMap.calculateXYInMap(pointF);
        PointF pointTransformation = new PointF();
        pointTransformation.x = map.x ;
        pointTransformation.y = map.y ;
        return pointTransformation;
    }

    /**
     * A null list stays null, and an empty list gives a new empty list. Otherwise each point is
     * copied, so the result shares no PointF objects with the map.
     */
    private List<PointF> transformPoint(List<PointF> pointF) {
        if(pointF == null)return null;
        List<PointF> transformationPointFList = new ArrayList<>();
        if (pointF.isEmpty()) return transformationPointFList;
        for (PointF point : pointF) {
            PointF pointTransformation = new PointF();
            pointTransformation.x = point.x ;
            pointTransformation.y = point.y ;
            transformationPointFList.add(pointTransformation);
        }
        return transformationPointFList;
    }

    /**
     * Copies each shape through transformPoint, so a null inner list stays null in the result.
     */
    private List<List<PointF>> transformPointList(List<List<PointF>> mapPointFList){
        if(mapPointFList == null)return null;
        List<List<PointF>> transformMapPointFList = new ArrayList<>();
        if(mapPointFList.isEmpty()) return transformMapPointFList;
        for (List<PointF> pointF : mapPointFList) {
            transformMapPointFList.add(transformPoint(pointF));
        }
        return transformMapPointFList;
    }

}
