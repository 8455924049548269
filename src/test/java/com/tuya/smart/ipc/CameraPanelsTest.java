/*
 * Tests the camera panel's other pages, opened from its options menu, and a doorbell call started
 * by a push message. The cloud page lists recordings by day and plays them. The grid shows the
 * home's cameras four to a page and acts on the focused one. The album lists, shows and deletes
 * files. Snapshots and recordings are stored under the app's files directory in album/<devId>, and
 * the tests count files there. openCamera, dp and CAMERA come from CameraTestCase.
 */
package com.tuya.smart.ipc;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraActivity;
import com.tuya.smart.ipc.camera.multipanel.activity.CameraMutliPanelActivity;
import com.tuya.smart.ipc.cloud.panel.activity.CameraCloudActivity;
import com.tuya.smart.ipc.localphotovideo.activity.LocalPhotoOrVideoActivity;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.push.manager.TuyaNotifyService;
import com.tuyasmart.stencil.base.activity.BrowserActivity;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera panel's other pages (its menu) and the doorbell call. */
public class CameraPanelsTest extends CameraTestCase {

    /** The user allows storage and the microphone when the camera pages ask. */
    @Before
    public void allow() {
        // Runs before each test, granting storage and microphone so the camera pages do not stop
        // at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Clicks the panel's menu item whose id is given, settles, and returns the screen that the
     * click led to.
     */
    private static Activity menu(Activity panel, int item) {
        shadowOf(panel).clickMenuItem(item);
        settle();
        return AppHost.follow(panel);
    }

    private static String[] album() {
        return album(CAMERA);
    }

    /**
     * File.list returns null when the folder does not exist yet, so an empty array is returned and
     * counts start at zero.
     */
    private static String[] album(String devId) {
        String[] files = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album/" + devId).list();
        return files == null ? new String[0] : files;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Job 3: the days with recordings, a recording played, snapshot and recording, the service page. */
    @Test
    public void cloudRecordingsByDay() throws Exception {
        Activity cloud = menu(openCamera(), R.string.ipc_cloud_title);
        assertEquals(CameraCloudActivity.class, cloud.getClass());
        // The last button of the day strip selects that day, which holds three recording ranges.
        // The third range starts playback at a time that includes 19:10.
        LinearLayout days = cloud.findViewById(R.id.ll_cloud_days);
        click(cloud, days.getChildAt(days.getChildCount() - 1));
        ListView ranges = cloud.findViewById(R.id.lv_cloud_ranges);
        assertEquals(3, ranges.getAdapter().getCount());
        tap(cloud, ranges, 2);
        assertTrue(text(cloud, R.id.tv_cloud_time), text(cloud, R.id.tv_cloud_time).contains(" 19:10:"));
        // A snapshot plus a recording, started and then stopped by the same button, leaves two
        // files in the album.
        click(cloud, R.id.btn_cloud_snapshot);
        assertEquals("截图已保存到相册", ShadowToast.getTextOfLatestToast());
        click(cloud, R.id.btn_cloud_record);
        assertEquals("停止录像", text(cloud, R.id.btn_cloud_record));
        click(cloud, R.id.btn_cloud_record);
        assertEquals("录像已保存到相册", ShadowToast.getTextOfLatestToast());
        assertEquals(2, album().length);
        AppHost.shoot(cloud);
        // The buy button opens the service page in the in-app browser.
        Activity buy = click(cloud, R.id.btn_cloud_buy);
        assertEquals(BrowserActivity.class, buy.getClass());
    }

    /** Job 2: the home's cameras four to a page; snapshot, record, talk, sound and pan/tilt of the focused one; focus moves on a tap. */
    @Test
    public void multiCameraGrid() throws Exception {
        // Four more of the home's devices are cameras: five cameras fill two pages.
        for (String devId : new String[]{"vdevo_light_01", "vdevo_curtain_01", "vdevo_sensor_01", "vdevo_zlight_01"}) {
            // Setting the product category to "sp" turns these four devices into cameras. With the
            // existing camera that makes five, which at four per page fill two pages: slots 0–3,
            // then slot 4 and empty slots.
            TuyaCloud.getInstance().getDevice(devId).getProductBean().setCategory("sp");
        }
        Activity grid = menu(openCamera(), R.string.ipc_multi_title);
        assertEquals(CameraMutliPanelActivity.class, grid.getClass());
        // The title names the focused camera, and on the first page that is 门口摄像头.
        assertEquals("门口摄像头", grid.getTitle().toString());
        assertEquals("第 1 / 2 页", text(grid, R.id.tv_multi_page));
        click(grid, R.id.btn_multi_snapshot);
        click(grid, R.id.btn_multi_record);
        click(grid, R.id.btn_multi_record);
        assertEquals(2, album().length);
        // After the mute button is clicked, its label reads 声音：开 (sound: on).
        click(grid, R.id.btn_multi_mute);
        assertEquals("声音：开", text(grid, R.id.btn_multi_mute));
        click(grid, R.id.btn_multi_talk);
        // Pan right sends value "2" on dp "119" of the focused camera.
        click(grid, R.id.btn_ptz_right);
        assertEquals("2", dp("119"));
        AppHost.shoot(grid);

        click(grid, R.id.btn_multi_next);
        settle();
        assertEquals("第 2 / 2 页", text(grid, R.id.tv_multi_page));
        RecyclerView cameras = grid.findViewById(R.id.rv_multi_cameras);
        // Position 4, the fifth camera, sits at the left edge, so the second page is in view.
        assertEquals(0, cameras.findViewHolderForAdapterPosition(4).itemView.getLeft());
        // Slot 5 is empty, so the focus stays on 门口摄像头. Slot 4 moves the focus to 床头灯, whose
        // snapshot goes to the album of vdevo_zlight_01.
        tapSlot(cameras, 5);
        assertEquals("门口摄像头", grid.getTitle().toString());
        tapSlot(cameras, 4);
        assertEquals("床头灯", grid.getTitle().toString());
        click(grid, R.id.btn_multi_snapshot);
        assertEquals(1, album("vdevo_zlight_01").length);
        AppHost.shoot(grid);
        click(grid, R.id.btn_multi_prev);
        settle();
        assertEquals("第 1 / 2 页", text(grid, R.id.tv_multi_page));
        // Going back a page brings position 0 back to the left edge.
        assertEquals(0, cameras.findViewHolderForAdapterPosition(0).itemView.getLeft());
    }

    /** A tap on the grid's slot at position; an empty slot leaves the focus. */
    private static void tapSlot(RecyclerView grid, int position) {
        // The tap lands at the slot's centre as a down and an up event 50 ms apart, sent through
        // the grid so its own touch handling chooses the slot. The position must already have a
        // view holder on the current page.
        View slot = grid.findViewHolderForAdapterPosition(position).itemView;
        float x = slot.getLeft() + slot.getWidth() / 2f;
        float y = slot.getTop() + slot.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Job 12: the snapshots and recordings made are listed, shown, and deleted. */
    @Test
    public void albumShowsAndDeletesFiles() throws Exception {
        // The grid makes one snapshot and one recording, then the test returns to the panel and
        // opens the album. The album's adapter reports three rows.
        Activity panel = openCamera();
        Activity grid = menu(panel, R.string.ipc_multi_title);
        click(grid, R.id.btn_multi_snapshot);
        click(grid, R.id.btn_multi_record);
        click(grid, R.id.btn_multi_record);
        panel = back(grid, panel);
        Activity album = menu(panel, R.string.ipc_album_title);
        assertEquals(LocalPhotoOrVideoActivity.class, album.getClass());
        ListView list = album.findViewById(R.id.lv_album);
        assertEquals(3, list.getAdapter().getCount());
        AppHost.shoot(album);
        // Row 1 opens the content page. Each delete removes one file and shows another, and
        // deleting the last one closes the page with the album empty.
        Activity content = click(album, list.getChildAt(1));
        String first = text(content, R.id.tv_album_content);
        click(content, R.id.btn_album_content_delete);
        assertEquals(1, album().length);
        assertNotEquals(first, text(content, R.id.tv_album_content));
        click(content, R.id.btn_album_content_delete);
        assertTrue(content.isFinishing());
        assertEquals(0, album().length);
    }

    /** Job 1: a doorbell push opens the call; answer talks and sends accept and heartbeats; hang up stops. */
    @Test
    public void doorbellCall() throws Exception {
        Activity main = signIn();
        // Builds a push message whose extra holds a doorbell action URL for CAMERA, with the
        // current time. The notify service is created and its intent handled synchronously.
        UMessage message = new UMessage();
        message.msg_id = "db1";
        message.title = "门铃";
        message.extra = Collections.singletonMap(TuyaNotifyService.EXTRA_TUYA_MESSAGE, "tuya://action?a=view&type=doorbell&devId="
                + CAMERA + "&msgId=db1&ct=门铃&cc=有人按门铃&ts=" + System.currentTimeMillis());
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildIntentService(TuyaNotifyService.class, new Intent(app, TuyaNotifyService.class)
                .putExtra(TuyaNotifyService.MESSAGE_BODY, JSON.toJSONString(message))).create().handleIntent();
        AppHost.settle();
        // The service starts an implicit intent. resolveActivity gives it a component so start can
        // launch the call screen.
        Intent router = shadowOf(app).getNextStartedActivity();
        router.setComponent(router.resolveActivity(app.getPackageManager()));
        Activity call = start(router);
        assertEquals(DoorBellCameraActivity.class, call.getClass());
        AppHost.shoot(call);

        // Answering hides the answer button. The stored 308 message may be either the accept or a
        // heartbeat.
        click(call, R.id.btn_door_bell_answer);
        assertFalse(call.findViewById(R.id.btn_door_bell_answer).isShown());
        assertTrue(mqtt308().contains("accept") || mqtt308().contains("heartbeat"));
        click(call, R.id.btn_door_bell_mute);
        assertEquals("声音：关", text(call, R.id.btn_door_bell_mute));
        // Hanging up stores a stop message and finishes the call screen.
        click(call, R.id.btn_door_bell_hang_up);
        assertTrue(mqtt308().contains("stop"));
        assertTrue(call.isFinishing());
    }

    /**
     * Reads the setting stored under mqtt.308.<devId> for the camera and fails at once when
     * nothing has been stored.
     */
    private static String mqtt308() {
        Object last = TuyaCloud.getInstance().getSetting("mqtt.308." + CAMERA, null);
        assertNotNull(last);
        return last.toString();
    }
}
