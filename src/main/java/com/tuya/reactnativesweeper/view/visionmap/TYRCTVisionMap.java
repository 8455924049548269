/*
 * Stacks a vision map view with sticker, virtual wall and appointment layers inside a ScaleLayout,
 * and forwards map data, paths and icons to the VisionMapView. A double click resets the view, and
 * a single click adds an appointment through SweeperMapStateManager. Automatic scaling waits on
 * three inputs: scale stores a target scale and focus point, setRadius stores the multiplier, and
 * the map must report its initialisation. Only autoScale applies the transform, and it is tried
 * again when the map initialises and on each scale call. The first automatic scale that finishes
 * triggers a redraw of all state views.
 */
package com.tuya.reactnativesweeper.view.visionmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.reactnativesweeper.R;
import com.tuya.reactnativesweeper.anim.MatrixAnimator;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.pointMap.PointInfo;
import com.tuya.reactnativesweeper.view.sweepercommon.AppointView;
import com.tuya.reactnativesweeper.view.sweepercommon.ScaleLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.StateBaseMap;
import com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.virtualwall.VirtualWallLayout;
import com.tuya.smart.android.common.utils.L;

import java.util.List;

public class TYRCTVisionMap extends StateBaseMap {

    public static final String TAG = TYRCTVisionMap.class.getSimpleName();
    private StickerLayout stickerLayout;
    private VisionMapView visionMapView;
    private VirtualWallLayout virtualWallLayout;
    private AppointView appointIv;
    /**
     * Set only by the map-init callback; until then isInitMap is false and autoScale does nothing.
     */
    private boolean mapInit;
    private ScaleLayout scaleLayout;
    private float mScale;
    private PointF mPointF;
    /**
     * Twice the value given to setRadius; autoScale multiplies the focus point by it to get view
     * coordinates.
     */
    private float dia;

    /**
     * Lets only the first finished autoScale animation trigger the state-view redraw.
     */
    private boolean hasScale;

    public TYRCTVisionMap(Context context) {
        super(context);
    }

    public TYRCTVisionMap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TYRCTVisionMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // Passing this as the root attaches the inflated layout directly to this view.
        View mapView = LayoutInflater.from(getContext()).inflate(R.layout.panel_layout_visual_map, this);
        stickerLayout = mapView.findViewById(R.id.panel_visual_sticker_layer);
        visionMapView = mapView.findViewById(R.id.panel_visual_map_view);
        scaleLayout = mapView.findViewById(R.id.panel_visual_map_scale_layout);
        virtualWallLayout = mapView.findViewById(R.id.panel_visual_virtual_wall_layer);
        appointIv = mapView.findViewById(R.id.panel_visual_appoint_iv);

        scaleLayout.addMatrixView(visionMapView);
        scaleLayout.addMatrixView(stickerLayout);
        scaleLayout.addMatrixView(virtualWallLayout);
        scaleLayout.addMatrixView(appointIv);
        setListener();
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
        return visionMapView.getPreScale();
    }

    @Override
    public PointF calculateInView(PointF pointF) {
        return visionMapView.calculateInView(pointF);
    }

    @Override
    public PointF calculateXYInMap(PointF startPoint) {
        return visionMapView.calculateXYInMap(startPoint);
    }

    @Override
    public boolean isInitMap() {
        return mapInit;
    }

    private void setListener() {
        scaleLayout.setActionListener(new ScaleLayout.ActionListener() {

            @Override
            public void onDoubleClick() {
                TYRCTVisionMap.this.reset();
            }

            @Override
            public void onSingleClick(float x, float y) {
                SweeperMapStateManager.getInstance().addAppoint(TYRCTVisionMap.this, x, y);
            }
        });
        visionMapView.setMapInitListener(new VisionMapView.MapInitListener() {
            @Override
            public void onMapInit() {
                L.d("VisionMapView", " MAP Init success ");
                mapInit = true;
                // The map may become ready after scale was called, so the stored scale is applied
                // here.
                autoScale();
            }
        });
    }

    private void reset() {
        L.d(TAG, " reset is called ----");
        // isAnimation stays set for the whole reset; it is cleared only in onAnimationEnd, which
        // then calls dequeuePendingTask.
        isAnimation.set(true);

        Matrix tmpMatrix = new Matrix();
        // The overlays are reset with the inverse of the map's current outer matrix. If that
        // matrix cannot be inverted, invert returns false and tmpMatrix stays identity.
        visionMapView.getOutMatrix().invert(tmpMatrix);
        stickerLayout.reset(tmpMatrix);
        virtualWallLayout.reset(tmpMatrix);
        appointIv.reset(tmpMatrix);

        visionMapView.reset(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {

            }

            @Override
            public void onAnimationEnd() {
                L.d(TAG, " reset is end ----");
                isAnimation.set(false);
                dequeuePendingTask();
            }
        });
    }

    private void autoScale() {
        // Skips until setRadius, scale and map init have all happened. setRadius does not call
        // autoScale itself, so it must come before the scale call or the map init to take effect.
        if (dia == 0f || mScale <= 0f || mPointF == null) return;
        if (!isInitMap()) return;
        L.i("VisionMapView", "autoScale  is called Scale=" + mScale + " point=" + mPointF);
        // Converts the focus point to view units. For a point (10,5) and a stored dia of 4, the
        // focus is (40,20).
        PointF scalePoint = new PointF(mPointF.x * dia, mPointF.y * dia);
        Matrix matrix = new Matrix();
        // The translation moves the focus onto the pivot, then the scale runs about that pivot so
        // the focus stays put. With pivot (500,500) and focus (40,20), the translation is
        // (460,480).
        matrix.postTranslate(getPivotX() - scalePoint.x, getPivotY() - scalePoint.y);
        matrix.postScale(mScale, mScale, getPivotX(), getPivotY());
        visionMapView.autoScale(matrix, new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {

            }

            @Override
            public void onAnimationEnd() {
                if (hasScale) return;
                L.i("VisionMapView", "autoScale Finish ------ ");
                hasScale = true;
                SweeperMapStateManager.getInstance().drawAllStateView(true);
            }
        });
    }

    public void setRadius(float dia) {
        // The field gets the doubled value while visionMapView receives the original argument.
        this.dia = dia * 2;
        visionMapView.setRadius(dia);
        SweeperMapStateManager.getInstance().drawAllStateView(true);
    }

    public void drawGlobalData(List<PointInfo> dataList) {
        visionMapView.setGlobalData(dataList);
    }
    public void setHistoryPath(final Path globalPath) {
        visionMapView.setHistoryPath(globalPath);
    }

    public void setHistoryColor(final String historyColor) {
        visionMapView.setHistoryColor(historyColor);
    }

    public void setHistoryWidth(final float width) {
        visionMapView.setHistoryWidth(width);
    }

    public void setPathWidth(final float width) {
        visionMapView.setPathWidth(width);
    }

    public void drawPath(List<PointInfo> points) {
        visionMapView.setPathList(points);
    }

    public void setMarkerIcon(final Bitmap currentIcon) {
        // Posting defers the icon change to the UI thread's queue. The setters that don't post act
        // at once on the calling thread.
        post(new Runnable() {
            @Override
            public void run() {
                visionMapView.setCurrentIcon(currentIcon);
            }
        });
    }

    public void setPileIcon(final Bitmap pileIcon) {
        post(new Runnable() {
            @Override
            public void run() {
                visionMapView.setPileIcon(pileIcon);
            }
        });
    }

    public void setPilePosition(PointF pilePosition) {
        visionMapView.setPilePosition(pilePosition);
    }

    public void setInitPosition(PointF initPoint) {
        visionMapView.setInitPointPosition(initPoint);
    }

    public void setInitPositionIcon(final Bitmap initPointIcon) {
        post(new Runnable() {
            @Override
            public void run() {
                visionMapView.setInitPointIcon(initPointIcon);
            }
        });
    }

    /**
     * The target is stored first, so a call before the map or radius is ready is applied later
     * from onMapInit. scaleLayout still receives the initial scale on every call.
     */
    public void scale(float scale, PointF point) {
        this.mScale = scale;
        this.mPointF = point;
        autoScale();
        if (scaleLayout != null) {
            scaleLayout.setInitScale(mScale);
        }
    }

}
