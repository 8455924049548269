package com.tuya.reactnativesweeper.view.sweepercommon;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.List;

/**
 * The marks drawn over a map (appointment, sweep regions, forbidden zones, virtual walls) and their
 * colours and icon, kept by a map state manager. Points are in map coordinates.
 */
public interface ISweeperMapView {
    void setSweepRegionColor(String sweepRegionColor);

    void setVirtualAreaColor(String virtualAreaColor);

    void setVirtualWallColor(String virtualWallColor);

    String getSweepRegionColor();

    String getVirtualAreaColor();

    String getVirtualWallColor();

    Bitmap getAppointIcon();

    void setAppointIcon(Bitmap appointIcon);

    void drawAppointView(PointF pointF);

    void drawVirtualWall(List<List<PointF>> listList);

    void drawVirtualArea(List<List<PointF>> listList);

    void drawSweepRegion(List<List<PointF>> listList);
}
