/*
 * Robolectric UI tests of the vacuum's React panel, reached from the home page. They draw the
 * laser map, vision map and cleaning chart into bitmaps and check colours at map points turned
 * into view pixels. They also drag on the laser map to add or move forbidden zones, appointments
 * and virtual walls, then read the device's data points after saving. Every test starts from
 * openPanel, which waits until the laser map has drawn. The helpers send synthetic touch drags,
 * draw views into bitmaps, compare colours within a tolerance and find views by type, depth first.
 */
package com.tuya.reactnativesweeper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.stubhost.AppHost;
import com.tuya.reactnativesweeper.view.laserMap.TYRCTLaserMap;
import com.tuya.reactnativesweeper.view.visionmap.TYRCTVisionMap;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.panel.reactnative.ReactPanelActivity;
import com.tuya.smart.uispecs.component.multiLineChart.MultiLineChart;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The vacuum's panel, opened from the home page. The laser map view is 360 dp square (720 px):
 * the 40 by 30 map fits it at 18 px a cell, 90 px from its top, origin cell (5, 25).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SweeperPanelTest extends AppTestCase {
    /**
     * Colours are 24-bit RGB without alpha, matching pixels masked with 0xFFFFFF or compared
     * channel by channel.
     */
    private static final int FLOOR = 0x4F7CAC;
    private static final int WALL = 0xCFD8DC;

    /** Opens the vacuum's panel from the home page, once its laser map has loaded. */
    private Activity openPanel() {
        Activity panel = tapText(signIn(), "扫地机器人");
        assertEquals(ReactPanelActivity.class, panel.getClass());
        TYRCTLaserMap map = find(panel.getWindow().getDecorView(), TYRCTLaserMap.class);
        // The wait ends only when the flag is set and the pixel at map point (-1, -9) is near
        // white, so later colour checks see a drawn map.
        await(() -> map.isInitMap() && near(0xFFFFFF, render(map), map.calculateInView(new PointF(-1, -9))));
        return panel;
    }

    @Test
    public void laserMapShowsMapPathPileAndZones() throws Exception {
        Activity panel = openPanel();
        AppHost.shoot(panel);
        TYRCTLaserMap map = find(panel.getWindow().getDecorView(), TYRCTLaserMap.class);
        Bitmap shot = render(map);
        // calculateInView turns map coordinates into view pixels. From the drags below, the view
        // centre (360, 360) is map point (14.5, -10.5), and 18 px is one cell.
        assertColor(0x43A047, shot, map.calculateInView(new PointF(0, 0)));
        assertColor(0xFFFFFF, shot, map.calculateInView(new PointF(-1, -9)));
        assertColor(0x1E88E5, shot, map.calculateInView(new PointF(28, -11)));
        // No line across the jump from (17, 0) to (22, -20) into the bedroom.
        assertColor(FLOOR, shot, map.calculateInView(new PointF(20, -12)));
        // The forbidden zone of DP 102 tints the floor.
        assertNotEquals(FLOOR, shot.getPixel(Math.round(map.calculateInView(new PointF(8.5f, -4.5f)).x),
                Math.round(map.calculateInView(new PointF(8.5f, -4.5f)).y)) & 0xFFFFFF);
        // The device's data hold one forbidden zone and one virtual wall to start with.
        assertEquals(1, map.getForbiddenZonePoint().size());
        assertEquals(1, map.getVirtualWallPoint().size());
    }

    @Test
    public void forbiddenZoneIsAddedMovedAndSavedToTheDevice() {
        Activity panel = openPanel();
        TYRCTLaserMap map = find(panel.getWindow().getDecorView(), TYRCTLaserMap.class);
        tapText(panel, "禁区");
        // The new zone is 8 cells square in the middle of the view; dragged 2 cells right, 1 down.
        drag(map, 360, 360, 396, 378);
        tapText(panel, "保存");
        // DP 102 holds a JSON array of zones, each an array of corner points; entry 1 is the new
        // zone, read at corners 0 and 2.
        JSONArray zones = JSON.parseArray((String) dps().get("102"));
        assertEquals(2, zones.size());
        // The 36 px right and 18 px down drag is 2 cells and 1 cell. It moves the zone from
        // corners (10.5, -14.5) and (18.5, -6.5) around the centre to the saved (12.5, -13.5) and
        // (20.5, -5.5).
        assertPoint(12.5f, -13.5f, zones.getJSONArray(1).getJSONObject(0));
        assertPoint(20.5f, -5.5f, zones.getJSONArray(1).getJSONObject(2));
        // The screen texts are passed as the failure message.
        assertTrue(texts(panel), texts(panel).contains("已保存禁区 2 个"));
    }

    @Test
    public void appointmentTapAndWallDragAreSaved() {
        Activity panel = openPanel();
        TYRCTLaserMap map = find(panel.getWindow().getDecorView(), TYRCTLaserMap.class);
        tapText(panel, "预约");
        // A drag that does not move acts as a tap. View (360, 450) is 90 px, or 5 cells, below the
        // centre, so the saved point is (14.5, -10.5 + 5) = (14.5, -5.5).
        drag(map, 360, 450, 360, 450);
        AppHost.settle();
        tapText(panel, "保存");
        // DP 104 holds a flat array of points.
        assertPoint(14.5f, -5.5f, JSON.parseArray((String) dps().get("104")).getJSONObject(0));

        tapText(panel, "虚拟墙");
        // The new wall runs 8 cells level through the middle; its right end goes 2 cells down.
        drag(map, 432, 360, 432, 396);
        tapText(panel, "保存");
        JSONArray walls = JSON.parseArray((String) dps().get("103"));
        assertEquals(2, walls.size());
        // The wall's right end lies at 360 + 4 * 18 = 432 px. Pulling it 36 px down moves it 2
        // cells, from (18.5, -10.5) to (18.5, -8.5), while the left end stays at (10.5, -10.5).
        assertPoint(10.5f, -10.5f, walls.getJSONArray(1).getJSONObject(0));
        assertPoint(18.5f, -8.5f, walls.getJSONArray(1).getJSONObject(1));
    }

    @Test
    public void cancelDropsUnsavedEdits() {
        Activity panel = openPanel();
        TYRCTLaserMap map = find(panel.getWindow().getDecorView(), TYRCTLaserMap.class);
        tapText(panel, "禁区");
        // The zone of DP 102 is dragged away, beside the new one.
        drag(map, 279, 441, 319, 441);
        // The drag grabbed view (279, 441), map point ((279 - 90) / 18 - 0.5, (441 - 90) / 18 -
        // 25.5) = (10, -6), inside the saved zone.
        tapText(panel, "取消");
        // Saving after cancel must write back only the zone that was there before.
        tapText(panel, "保存");
        assertEquals(1, map.getForbiddenZonePoint().size());
        // The saved zone's first corner is still at (8, -8).
        assertPoint(8, -8, JSON.toJSON(map.getForbiddenZonePoint().get(0).get(0)));
        assertEquals(1, JSON.parseArray((String) dps().get("102")).size());
    }

    @Test
    public void visionMapShowsCellsPathAndHistory() throws Exception {
        Activity panel = tapText(openPanel(), "视觉地图");
        TYRCTVisionMap map = find(panel.getWindow().getDecorView(), TYRCTVisionMap.class);
        // history counts pixels of exactly the outline colour, and more than 1000 of them show the
        // history has been drawn.
        await(() -> history(render(map)) > 1000);
        AppHost.shoot(panel);
        Bitmap shot = render(map);
        assertColor(0x43A047, shot, map.calculateInView(new PointF(0, 0)));
        assertColor(WALL, shot, map.calculateInView(new PointF(-3, 2)));
        // The bedroom's far corner was not swept: no history outline there.
        assertColor(FLOOR, shot, map.calculateInView(new PointF(31, -12)));
    }

    @Test
    public void transferChannelStreamsTheMapFrame() throws Exception {
        Activity panel = tapText(openPanel(), "透传");
        TYRCTLaserMap map = find(panel.getWindow().getDecorView(), TYRCTLaserMap.class);
        await(map::isInitMap);
        AppHost.shoot(panel);
        // The screen must report the transfer channel as connected, with 126 bytes received.
        assertTrue(texts(panel), texts(panel).contains("透传通道已连接, 收到 126 字节"));
        // The map drawn from the streamed frame shows floor at (3, -3).
        assertColor(FLOOR, render(map), map.calculateInView(new PointF(3, -3)));
    }

    @Test
    public void chartDrawsEachSeriesAgainstItsAxis() throws Exception {
        Activity panel = tapText(openPanel(), "清扫记录");
        AppHost.shoot(panel);
        MultiLineChart chart = find(panel.getWindow().getDecorView(), MultiLineChart.class);
        Bitmap shot = render(chart);
        // 12-11 is the first item, 56 dp wide; the grid runs 200 dp from 0 up to 60, 16.5 dp down.
        float top = 33;
        // At 2 px a dp, the top is 16.5 dp = 33 px and the 200 dp grid is 400 px, so value v sits
        // at 33 + 400 * (1 - v / 60); 32 gives about 219.7 px. x = 56 px is the centre of the
        // first 56 dp item, and each later item is 112 px further.
        assertColor(0x43A047, shot, new PointF(56, top + 400 * (1 - 32 / 60f)));
        assertColor(0x1E88E5, shot, new PointF(56, top + 400 * (1 - 41 / 60f)));
        // Two items on, at 56 + 2 * 112 = 280 px, the green series is at 35.
        assertColor(0x43A047, shot, new PointF(56 + 2 * 112, top + 400 * (1 - 35 / 60f)));
    }

    private static java.util.Map<String, Object> dps() {
        // The vacuum's data points as the cloud holds them, keyed by DP number.
        return TuyaCloud.getInstance().getDevice("vdevo_vacuum_01").getDps();
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // Every event shares the down time. Four moves come in equal steps 10 ms apart and the up
        // comes at 50 ms, so a view tracking movement sees each step.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x1, y1, 0));
        // Pending work is run so the view's reaction to the gesture has finished before the test
        // goes on.
        AppHost.settle();
    }

    private static Bitmap render(View view) {
        // The bitmap takes the view's laid-out size; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // draw paints the view and all its children into the bitmap's canvas.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean near(int rgb, Bitmap shot, PointF at) {
        // The point is rounded to the nearest pixel; a point outside the bitmap makes getPixel
        // throw.
        int pixel = shot.getPixel(Math.round(at.x), Math.round(at.y));
        // The sum of the three absolute channel differences must be under 30, with alpha ignored.
        // FLOOR 0x4F7CAC against 0x507DAD differs by 1 + 1 + 1 = 3 and passes.
        return Math.abs(Color.red(pixel) - Color.red(rgb)) + Math.abs(Color.green(pixel) - Color.green(rgb))
                + Math.abs(Color.blue(pixel) - Color.blue(rgb)) < 30;
    }

    private static void assertColor(int rgb, Bitmap shot, PointF at) {
        // The message shows the colour found, the point and the colour wanted.
        assertTrue(String.format("#%06X at %s, not #%06X", shot.getPixel(Math.round(at.x), Math.round(at.y)) & 0xFFFFFF, at, rgb),
                near(rgb, shot, at));
    }

    /** The pixels of the history outline's colour. */
    private static int history(Bitmap shot) {
        int count = 0;
        // Every pixel is scanned and only exact RGB matches count, so blended edge pixels of other
        // shades are left out.
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                count += (shot.getPixel(x, y) & 0xFFFFFF) == 0x66BB6A ? 1 : 0;
            }
        }
        return count;
    }

    private static void assertPoint(float x, float y, Object point) {
        // The point's x and y must match to within 0.01.
        assertEquals(x, ((com.alibaba.fastjson.JSONObject) point).getFloatValue("x"), 0.01f);
        assertEquals(y, ((com.alibaba.fastjson.JSONObject) point).getFloatValue("y"), 0.01f);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth first and pre-order: the view itself, then each child in order. The first match is
        // returned, and null means none was found.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
