/*
 * Robolectric tests of the sweeper's map plumbing below the panel. They check LZ4 decoding of a
 * stored map block into a hex string, with bad input going to the error callback, and the outline
 * path built from vision history cells. They also check the transfer manager, which must pass
 * device data only to the panel of that device and report its connect state once per start. The
 * decoder and the parser are called directly. The transfer tests build a bare Activity with a
 * devId extra and a React context resumed on it, and swap the device event emitter for a lambda
 * that records events in a list.
 */
package com.tuya.reactnativesweeper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.Base64;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.stubhost.AppHost;
import com.tuya.reactnativesweeper.manager.TYRCTLaserManager;
import com.tuya.reactnativesweeper.manager.TYRCTTransferManager;
import com.tuya.reactnativesweeper.view.pointMap.PointInfo;
import com.tuya.reactnativesweeper.view.visionmap.VisionHistoryPointParse;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.TransferDataBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SweeperMapRulesTest extends AppTestCase {

    @Test
    public void lz4MapBlockDecodesToHexCellsAndBadInputFails() {
        TYRCTLaserManager laser = new TYRCTLaserManager(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        // The device's stored map file; its first 8 bytes are skipped below and only the rest is
        // passed to the decoder.
        byte[] frame = TuyaCloud.getInstance().getFile("/sweeper/vdevo_vacuum_01/map");
        List<Object> decoded = new ArrayList<>();
        List<Object> errors = new ArrayList<>();
        // Bytes 8 onward are Base64 encoded with NO_WRAP, so the string has no line breaks, and
        // 1200 is the expected decoded size. Each callback records only its first argument.
        laser.laserDecompressLZ4(Base64.encodeToString(frame, 8, frame.length - 8, Base64.NO_WRAP), 1200,
                args -> decoded.add(args[0]), args -> errors.add(args[0]));
        String hex = (String) decoded.get(0);
        // 2400 characters are 1200 bytes at two hex digits each. As a 40-column grid, cell (x, y)
        // starts at character 2 * (40 * y + x), so row 2 starts at 2 * 80.
        assertEquals(2400, hex.length());
        // Row 2 starts with two unknown cells, then the wall; row 3, column 3 is floor.
        assertEquals("000001", hex.substring(2 * 80, 2 * 83));
        // Row 3, column 3 is byte 3 * 40 + 3 = 123, the hex pair at characters 246 and 247.
        assertEquals("02", hex.substring(2 * 123, 2 * 124));

        // A match reaching back before the start, no expected size, no data.
        laser.laserDecompressLZ4(Base64.encodeToString(new byte[]{0x10, 0x41, 0x05, 0x00}, Base64.NO_WRAP), 16,
                args -> decoded.add(args[0]), args -> errors.add(args[0]));
        // Non-empty data with an expected size of 0.
        laser.laserDecompressLZ4("QUJD", 0, args -> decoded.add(args[0]), args -> errors.add(args[0]));
        laser.laserDecompressLZ4("", 16, args -> decoded.add(args[0]), args -> errors.add(args[0]));
        // Of the four calls only the first gives a result; each of the three bad inputs reaches
        // the error callback once instead.
        assertEquals(1, decoded.size());
        assertEquals(3, errors.size());
    }

    @Test
    public void historyOutlineKeepsTheEdgesNoTwoCellsShare() {
        // Two neighbouring cells, one given twice in another colour: a 2 by 1 outline.
        Path path = VisionHistoryPointParse.parsePoint(Arrays.asList(new PointInfo(0, 0, "#66BB6A"),
                new PointInfo(1, 0, "#66BB6A"), new PointInfo(0, 0, "#FFFFFF")), 10);
        // forceClosed is false, so each contour is measured as drawn. PathMeasure starts on the
        // first contour and nextContour moves on until none remain, so the loop adds up every
        // contour's length.
        PathMeasure measure = new PathMeasure(path, false);
        float length = 0;
        do {
            length += measure.getLength();
        } while (measure.nextContour());
        // With size 10 each cell is a 10 by 10 square centred on its point. Two side-by-side cells
        // have 8 edges; the edge they share is dropped from both, leaving 6 * 10 = 60, so the
        // repeated (0, 0) adds nothing.
        assertEquals(60, length, 0.01);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // Centres at x 0 and 10, each with half-size 5, span -5 to 15 across and -5 to 5 down.
        assertEquals(new RectF(-5, -5, 15, 5), bounds);
        // No points give a null path, not an empty one.
        assertNull(VisionHistoryPointParse.parsePoint(Collections.<PointInfo>emptyList(), 10));
    }

    @Test
    public void transferDataReachesThePanelOfItsDeviceOnly() {
        // The devId extra names the device this panel is for; the context is resumed on this
        // activity so events have a current activity to go to.
        Activity panel = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("devId", "vdevo_vacuum_01")).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(panel);
        context.onHostResume(panel);
        List<String> events = new ArrayList<>();
        // Each event is recorded as its name and the payload's data string.
        context.setJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
                (name, data) -> events.add(name + " " + ((ReadableMap) data).getString("data")));
        TYRCTTransferManager transfer = new TYRCTTransferManager(context);
        // One bean for another device, one with an empty id and one for the panel's device; only
        // the last may reach the panel.
        for (String devId : new String[]{"vdevo_light_01", "", "vdevo_vacuum_01"}) {
            TransferDataBean bean = new TransferDataBean();
            bean.setDevId(devId);
            bean.setData(new byte[]{0x0A, (byte) 0xFF});
            transfer.onSuccess(bean);
        }
        // Bytes 0x0A and 0xFF arrive once, as lowercase hex "0aff".
        assertEquals(Collections.singletonList("transferData 0aff"), events);
    }

    @Test
    public void aSecondStartConnectReportsTheStateOnce() {
        Activity panel = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("devId", "vdevo_vacuum_01")).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(panel);
        context.onHostResume(panel);
        List<String> events = new ArrayList<>();
        context.setJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
                (name, data) -> events.add(name));
        TYRCTTransferManager transfer = new TYRCTTransferManager(context);
        // Pending work is run after each start, so any state report from the first start is
        // emitted before the second start.
        transfer.startConnect();
        AppHost.settle();
        transfer.startConnect();
        AppHost.settle();
        transfer.stopConnect();
        // Events other than the state reports are dropped before counting.
        events.removeIf(name -> !name.equals("transferState"));
        // Two starts and one stop must give exactly two transferState events in all.
        assertEquals(Arrays.asList("transferState", "transferState"), events);
    }
}
