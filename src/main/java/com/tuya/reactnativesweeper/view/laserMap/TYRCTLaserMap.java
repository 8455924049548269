/*
 * Puts a laser map view and three mark layers (zones, walls, appointment) into one ScaleLayout, so
 * that each drag or pinch matrix reaches all four views alike. It fills StateBaseMap's hooks by
 * handing each map-to-view conversion, and back, to laserMapView. Calls that draw the map, its
 * paths, icons and pile go straight to laserMapView. A single tap asks SweeperMapStateManager to
 * add an appointment, and a double tap sends the map and every layer back to the fitted placement.
 * When laserMapView reports that it has been placed, the marks are converted from map coordinates
 * again.
 */
package com.tuya.reactnativesweeper.view.laserMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.uimanager.PixelUtil;
import com.tuya.reactnativesweeper.R;
import com.tuya.reactnativesweeper.anim.MatrixAnimator;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.AppointView;
import com.tuya.reactnativesweeper.view.sweepercommon.ScaleLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.StateBaseMap;
import com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.virtualwall.VirtualWallLayout;

import java.util.List;

/**
 * Hosts the laser map and its sticker, wall and appoint layers inside one ScaleLayout. The marks
 * are drawn again whenever the map gets placed anew.
 */
public class TYRCTLaserMap extends StateBaseMap {
    private ScaleLayout scaleLayout;
    private LaserMapView laserMapView;
    private StickerLayout stickerLayout;
    private VirtualWallLayout virtualWallLayout;
    private AppointView appointIv;

    /**
     * StateBaseMap's constructor calls initView before this class's fields are initialised. These
     * fields have no initialisers, so the values set in initView are kept; giving one of them an
     * initialiser would overwrite it with that value after initView ran.
     */
    public TYRCTLaserMap(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        View mapView = LayoutInflater.from(getContext()).inflate(R.layout.panel_layout_laser_map, this);
        scaleLayout = mapView.findViewById(R.id.panel_laser_map_scale_layout);
        laserMapView = mapView.findViewById(R.id.panel_laser_map_view);
        stickerLayout = mapView.findViewById(R.id.panel_laser_sticker_layer);
        virtualWallLayout = mapView.findViewById(R.id.panel_laser_virtual_wall_layer);
        appointIv = mapView.findViewById(R.id.panel_laser_appoint_iv);

        // Only registered views get the gesture matrices. A layer left out would stay put while
        // the map under it moves.
        scaleLayout.addMatrixView(laserMapView);
        scaleLayout.addMatrixView(stickerLayout);
        scaleLayout.addMatrixView(virtualWallLayout);
        scaleLayout.addMatrixView(appointIv);
        // Must come after the lookups above, because the listeners are set on scaleLayout and
        // laserMapView.
        setListener();
    }

    private void setListener() {
        scaleLayout.setActionListener(new ScaleLayout.ActionListener() {
            @Override
            public void onDoubleClick() {
                // ScaleLayout has already set its own zoom back to 1 before calling this.
                reset();
            }

            @Override
            public void onSingleClick(float x, float y) {
                // x and y are pixels in the ScaleLayout. The manager decides what to do with them.
                SweeperMapStateManager.getInstance().addAppoint(TYRCTLaserMap.this, x, y);
            }
        });
        laserMapView.setOnPlacedListener(new Runnable() {
            @Override
            public void run() {
                // The marks' pixel positions depend on where the map sits, so they must be
                // converted again after each placement. The main map lets the manager redraw all
                // its state; any other map redraws the marks it last stored.
                if (SweeperMapStateManager.getInstance().isMainMap(TYRCTLaserMap.this)) {
                    SweeperMapStateManager.getInstance().drawAllStateView(true);
                } else {
                    redrawMarks();
                }
            }
        });
    }

    /**
     * Back to the fitted map, as TYRCTVisionMap does.
     */
    private void reset() {
        // Set before anything moves, so that draw calls made during the animation are queued by
        // runOrPend and do not convert with a half-finished matrix.
        isAnimation.set(true);
        Matrix tmpMatrix = new Matrix();
        // The inverse of the map's current out matrix undoes every gesture at once. For example,
        // after a zoom of 2 about the origin the inverse scales by 0.5, so a mark at (200, 100)
        // goes back to (100, 50). The layers jump there at once, while only the map animates.
        laserMapView.getOutMatrix().invert(tmpMatrix);
        stickerLayout.reset(tmpMatrix);
        virtualWallLayout.reset(tmpMatrix);
        appointIv.reset(tmpMatrix);
        laserMapView.reset(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {
            }

            @Override
            public void onAnimationEnd() {
                // Clear the flag first, so that the queued tasks run at once rather than being
                // queued again.
                isAnimation.set(false);
                dequeuePendingTask();
            }
        });
    }

    @Override
    public StickerLayout getStickerLayout() {
        return stickerLayout;
    }

    @Override
    public VirtualWallLayout getWallLayout() {
        return virtualWallLayout;
    }

    @Override
    public AppointView getAppointIv() {
        return appointIv;
    }

    @Override
    public float getMapPreScale() {
        return laserMapView.getPreScale();
    }

    @Override
    public PointF calculateInView(PointF pointF) {
        return laserMapView.calculateInView(pointF);
    }

    @Override
    public PointF calculateXYInMap(PointF pointF) {
        return laserMapView.calculateXYInMap(pointF);
    }

    @Override
    public boolean isInitMap() {
        return laserMapView.isInit();
    }

    /**
     * The size of the view, in dp.
     */
    public void setViewSize(float width, float height) {
        // The params may be null before the view has a parent. The new params start at 0 by 0 and
        // both sizes are set just below.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(0, 0);
        }
        // dp to pixels, rounded; for example, 100 dp at a density of 2 gives 200 px.
        params.width = Math.round(PixelUtil.toPixelFromDIP(width));
        params.height = Math.round(PixelUtil.toPixelFromDIP(height));
        setLayoutParams(params);
    }

    public void setMaxScale(float scale) {
        scaleLayout.setMaxScale(scale);
    }

    /**
     * Only the bitmap and the origin are passed on to laserMapView.
     */
    public void drawMap(Bitmap bitmap, int width, int height, PointF origin) {
        laserMapView.setMap(bitmap, origin);
    }

    public void drawPath(List<LaserPoint> points, boolean hideSkipped) {
        laserMapView.setPath(points, hideSkipped);
    }

    public void drawPath(List<PointF> points) {
        laserMapView.setPath(points);
    }

    public void drawPlanPath(List<PointF> points) {
        laserMapView.setPlanPath(points);
    }

    public void setPathWidth(float width) {
        laserMapView.setPathWidth(width);
    }

    public void setPathColor(String color) {
        laserMapView.setPathColor(color);
    }

    public void setPlanPathWidth(float width) {
        laserMapView.setPlanPathWidth(width);
    }

    public void setPlanPathColor(String color) {
        laserMapView.setPlanPathColor(color);
    }

    public void setMarkerIcon(Bitmap icon) {
        laserMapView.setMarkerIcon(icon);
    }

    public void setPileIcon(Bitmap icon) {
        laserMapView.setPileIcon(icon);
    }

    public void setPilePosition(PointF pile) {
        laserMapView.setPilePosition(pile);
    }
}
