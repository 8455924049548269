/*
 * Checks camera-page rules through the real screens under Robolectric: what an offline panel
 * hides, how the firmware row refreshes after an upgrade, which actions ask or tell first, that
 * snapshots and recording need storage permission, and that a doorbell call needs the microphone
 * and sends heartbeats until it is hung up. Each test signs in and opens the screens a user would,
 * then reads the outcome from the cloud singleton's device, the shadow log, toasts and the album
 * folder under the app's files directory.
 */
package com.tuya.smart.ipc;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraActivity;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the camera pages rest on: what a state shows, what asks first, what may not run. */
public class CameraRulesTest extends CameraTestCase {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Counts the log lines under the MqttServiceUtils tag that contain the event name wrapped in
     * double quotes. A quoted "stop" does not match a longer word that merely contains stop.
     * Counts grow over the test, so the heartbeat checks compare against an earlier count rather
     * than a fixed number.
     */
    private static long events(String event) {
        return ShadowLog.getLogsForTag("MqttServiceUtils").stream().filter(l -> l.msg.contains("\"" + event + "\"")).count();
    }

    /**
     * Grants a runtime permission through the application's shadow. The tests rely on the
     * permission being refused until this call.
     */
    private static void allow(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    @Test
    public void offlineCameraShowsOnlyItsGeneralItems() {
        // The offline flag is set before the panel opens. The general rows for sharing and restart
        // stay, while the basic-function and firmware rows are absent.
        TuyaCloud.getInstance().getDevice(CAMERA).setIsOnline(false);
        Activity panel = openCamera();
        assertNull(shown(panel.getWindow().getDecorView(), "基础功能"));
        assertNull(shown(panel.getWindow().getDecorView(), "固件升级"));
        assertNotNull(shown(panel.getWindow().getDecorView(), "共享设备"));
        assertNotNull(shown(panel.getWindow().getDecorView(), "重启设备"));
    }

    @Test
    public void firmwareRowFollowsTheUpgradeWhenThePanelComesBack() {
        // A single upgrade-status entry set to 1 is what makes the firmware row read 有新版本 when the
        // panel first lays out.
        DeviceBean.DevUpgradeStatus waiting = new DeviceBean.DevUpgradeStatus();
        waiting.setUpgradeStatus(1);
        TuyaCloud.getInstance().getDevice(CAMERA).getDevUpgradeStatus().add(waiting);
        Activity panel = openCamera();
        assertEquals("有新版本", valueOf(panel, "固件升级"));
        Activity ota = tapText(panel, "固件升级");
        tapText(ota, "升级");
        // After upgrading on the firmware page and going back, the row must show the new value, so
        // the panel has to refresh it on return.
        panel = back(ota, panel);
        assertEquals("已是最新版本", valueOf(panel, "固件升级"));
    }

    @Test
    public void restartAndOfflineNoticeAskOrTellFirst() {
        Activity panel = openCamera();
        // Turning the offline notice on shows a dialog that only informs (the 30-minute message).
        // The switch is already checked without any dialog button being pressed.
        switchOf(panel, "离线提醒").performClick();
        settle();
        assertEquals("设备离线30分钟后将通知您", shadowOf(dialog()).getMessage().toString());
        assertTrue(switchOf(panel, "离线提醒").isChecked());

        tapText(panel, "重启设备");
        // Cancelling the restart confirmation leaves data point 162 false and the panel open. Only
        // confirming sets 162 to true and sets result code 11103.
        clickDialog(panel, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(false, dp("162"));
        assertFalse(panel.isFinishing());
        tapText(panel, "重启设备");
        clickDialog(panel, DialogInterface.BUTTON_POSITIVE);
        assertEquals(true, dp("162"));
        assertEquals(11103, shadowOf(panel).getResultCode());
    }

    @Test
    public void cloudDayChangeWhileRecordingAsksAndSnapshotNeedsStorage() {
        Activity panel = openCamera();
        // The cloud page is reached through the panel's options-menu item. The activity it started
        // is then followed.
        shadowOf(panel).clickMenuItem(R.string.ipc_cloud_title);
        settle();
        Activity cloud = AppHost.follow(panel);
        // Without storage permission, the snapshot only shows a toast. The camera's album folder
        // is not even created, so list() returns null.
        click(cloud, R.id.btn_cloud_snapshot);
        assertEquals("请允许使用存储空间，以保存截图和录像", ShadowToast.getTextOfLatestToast());
        assertNull(new File(RuntimeEnvironment.getApplication().getFilesDir(), "album/" + CAMERA).list());

        allow(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(cloud, R.id.btn_cloud_record);
        LinearLayout days = cloud.findViewById(R.id.ll_cloud_days);
        // Tapping the last day while recording asks first. The negative button keeps recording.
        // The positive one stops it, saves exactly one file to the album and loads the chosen
        // day's three ranges.
        click(cloud, days.getChildAt(days.getChildCount() - 1));
        clickDialog(cloud, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("停止录像", text(cloud, R.id.btn_cloud_record));
        click(cloud, days.getChildAt(days.getChildCount() - 1));
        clickDialog(cloud, DialogInterface.BUTTON_POSITIVE);
        assertEquals("录像", text(cloud, R.id.btn_cloud_record));
        assertEquals(1, new File(RuntimeEnvironment.getApplication().getFilesDir(), "album/" + CAMERA).list().length);
        assertEquals(3, ((ListView) cloud.findViewById(R.id.lv_cloud_ranges)).getAdapter().getCount());
    }

    @Test
    public void doorbellTalksOnlyWithTheMicrophoneAndBeatsUntilHungUp() {
        signIn();
        // The doorbell call screen is started directly with the camera id as the devId extra,
        // after signing in, not through the panel.
        Activity call = start(new Intent(RuntimeEnvironment.getApplication(), DoorBellCameraActivity.class).putExtra("devId", CAMERA));
        click(call, R.id.btn_door_bell_answer);
        // Answering without the record-audio permission logs no accept event and leaves the answer
        // button on screen for another try.
        assertEquals(0, events("accept"));
        assertTrue(call.findViewById(R.id.btn_door_bell_answer).isShown());

        allow(Manifest.permission.RECORD_AUDIO);
        click(call, R.id.btn_door_bell_answer);
        assertEquals(1, events("accept"));
        // Once the call is answered, at least one heartbeat is logged at once. Exactly one more
        // follows within ten seconds of idle main looper.
        long beats = events("heartbeat");
        assertTrue(beats >= 1);
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals(beats + 1, events("heartbeat"));
        // After hanging up, thirty more idle seconds bring no new heartbeat, and a single stop
        // event is logged.
        click(call, R.id.btn_door_bell_hang_up);
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        assertEquals(beats + 1, events("heartbeat"));
        assertEquals(1, events("stop"));
    }
}
