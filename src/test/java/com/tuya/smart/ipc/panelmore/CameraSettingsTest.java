/*
 * Drives the camera's settings screens from its panel and checks each change against the device as
 * the cloud singleton holds it. The flows cover night vision, renaming and removal; motion
 * detection with its filters, sensitivity and schedule; and the siren's volume and duration.
 * Values are compared by data point id and exact type, so the string "2" and the number 2 are not
 * equal here.
 */
package com.tuya.smart.ipc.panelmore;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.SeekBar;

import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.ipc.CameraTestCase;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSirenAdjustActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CameraSettingsTest extends CameraTestCase {

    /** Job 4: a settings page changes the camera, the info page renames it, and removing the camera leaves its panel. */
    @Test
    public void settingsListChangesAndRemovesTheCamera() throws Exception {
        Activity panel = openCamera();
        assertEquals(CameraSettingActivity.class, panel.getClass());
        // Choosing 开启 on the night vision page publishes the string "2" to point 108 at once,
        // before the panel is shown again.
        Activity night = tapText(panel, "夜视模式");
        tapText(night, "开启");
        assertEquals("2", dp("108"));
        panel = back(night, panel);
        assertEquals("开启", valueOf(panel, "夜视模式"));
        // The info page opens from the row titled with the device's current name. After the
        // rename, that same row is found under the new name, with the room 客厅 as its value.
        Activity info = tapText(panel, "门口摄像头");
        tapText(info, "设备名称");
        ((EditText) shadowOf(dialog()).getView()).setText("前门摄像头");
        clickDialog(info, DialogInterface.BUTTON_POSITIVE);
        assertEquals("前门摄像头", TuyaCloud.getInstance().getDevice(CAMERA).getName());
        panel = back(info, panel);
        assertEquals("客厅", valueOf(panel, "前门摄像头"));
        AppHost.shoot(panel);

        tapText(panel, "移除设备");
        // Removal finishes the panel asynchronously, hence the await. The device is then gone from
        // the cloud and the result code is 11102.
        clickDialog(panel, DialogInterface.BUTTON_POSITIVE);
        Activity removed = panel;
        await(removed::isFinishing);
        assertNull(TuyaCloud.getInstance().getDevice(CAMERA));
        assertEquals(11102, shadowOf(removed).getResultCode());
    }

    /** Job 5: a gateway camera lists its gateway's devices; motion detection on shows its filters; a filter, the sensitivity and the schedule are published. */
    @Test
    public void motionDetectionSwitchesFiltersAndSchedule() throws Exception {
        Activity panel = openCamera();
        // A camera that is also a Zigbee gateway lists its gateway's devices here.
        TuyaCloud.getInstance().getDevice(CAMERA).getProductBean().setCategory("wf_zig_sp");
        // The category is set before the motion page is opened, and the gateway list is checked on
        // that page.
        Activity motion = tapText(panel, "移动侦测");
        assertNotNull(shown(motion.getWindow().getDecorView(), "网关设备列表"));
        // The human-shape filter row is absent while detection is off. Turning detection on, which
        // sets point 134, makes the row reachable.
        assertNull(shown(motion.getWindow().getDecorView(), "人形过滤"));
        switchOf(motion, "移动侦测").performClick();
        settle();
        assertEquals(true, dp("134"));
        switchOf(motion, "人形过滤").performClick();
        settle();
        assertEquals(true, dp("170"));
        // Motion tracking answers through the camera's status callback; its switch stays on.
        switchOf(motion, "移动追踪").performClick();
        settle();
        assertEquals(true, dp("161"));
        assertTrue(switchOf(motion, "移动追踪").isChecked());

        tapText(motion, "移动侦测灵敏度");
        // Picking the first sensitivity choice publishes the string "2" to point 106, so the list
        // position and the stored value differ.
        clickDialog(motion, 0);
        assertEquals("2", dp("106"));
        tapText(motion, "报警时间段（如 22:00-06:00）");
        ((EditText) shadowOf(dialog()).getView()).setText("08:00-18:00");
        clickDialog(motion, DialogInterface.BUTTON_POSITIVE);
        assertEquals("08:00-18:00", dp("114"));
        assertEquals(true, dp("135"));
        AppHost.shoot(motion);
    }

    /** Job 6: the siren's volume and duration. */
    @Test
    public void sirenVolumeAndDuration() throws Exception {
        Activity siren = tapText(openCamera(), "声光报警");
        assertEquals(CameraSirenAdjustActivity.class, siren.getClass());
        // Volume 8 and duration 60 land in points 174 and 175. They are read through Number so
        // that any numeric type passes, and the duration label shows 60.
        slide(siren, R.id.sb_siren_volume, 8);
        slide(siren, R.id.sb_siren_duration, 60);
        assertEquals(8, ((Number) dp("174")).intValue());
        assertEquals(60, ((Number) dp("175")).intValue());
        assertEquals("60", ((android.widget.TextView) siren.findViewById(R.id.tv_siren_duration)).getText().toString());
    }

    /**
     * Mimics a drag. The progress is set, then the shadow's listener gets onStopTrackingTouch
     * directly, as a finger release would send it. The app is then settled so the published value
     * reaches the cloud.
     */
    private static void slide(Activity screen, int id, int progress) {
        SeekBar bar = screen.findViewById(id);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        settle();
    }
}
