/*
 * Tests control of device data points (dps) from three places: the switch on a home-list card, the
 * value sheet opened from a card's function row, and the device panel opened by tapping a card.
 * Each action is checked twice, once through the dp value stored in TuyaCloud and once through the
 * icon or text shown afterwards.
 */
package com.tuya.smart.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.panel.base.activity.DevicePanelActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class DpControlTest extends HomeTestCase {

    /**
     * Returns the raw dp value, so the assertions compare it with a Boolean or a String as stored.
     */
    private static Object dp(String devId, String dpId) {
        return TuyaCloud.getInstance().getDevice(devId).getDps().get(dpId);
    }

    /**
     * The resource id the card's switch icon was created from, which tells the on drawable from
     * the off one.
     */
    private static int switchIcon(Activity main, String name) {
        return shadowOf(((ImageView) card(main, name).findViewById(R.id.iv_dev_switch)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchOnTheListTogglesTheDeviceOrGroup() throws Exception {
        Activity main = signIn();
        assertEquals(R.drawable.homepage_classic_flew_item_on, switchIcon(main, "客厅灯"));
        // Switching off the 客厅灯组 group sets dp "1" of vdevo_light_01 to false. Both the light's
        // card and the group's card then show the off icon.
        tap(main, card(main, "客厅灯组").findViewById(R.id.iv_dev_switch));
        assertEquals(false, dp("vdevo_light_01", "1"));
        assertEquals(R.drawable.homepage_classic_flew_item_off, switchIcon(main, "客厅灯"));
        assertEquals(R.drawable.homepage_classic_flew_item_off, switchIcon(main, "客厅灯组"));

        // The light's own switch turns dp "1" back on and restores its icon.
        tap(main, card(main, "客厅灯").findViewById(R.id.iv_dev_switch));
        assertEquals(true, dp("vdevo_light_01", "1"));
        assertEquals(R.drawable.homepage_classic_flew_item_on, switchIcon(main, "客厅灯"));
        AppHost.shoot(main);
    }

    @Test
    public void dpSheetSendsTheChosenValue() throws Exception {
        Activity main = signIn();
        // Tapping the function row shows the card's dp shortcuts. Tapping "模式 white" opens a sheet
        // with the title and three mode values.
        tap(main, card(main, "客厅灯").findViewById(R.id.tv_dev_func));
        tap(main, shown(card(main, "客厅灯"), "模式 white"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("模式", "white", "colour", "scene"), AppHost.texts(sheet.getWindow().getDecorView()));
        AppHost.shoot(main);
        // Choosing colour writes dp "2" at once. The card shows the new mode only after the sheet
        // closes and the list refresh has run.
        tap(main, shown(sheet.getWindow().getDecorView(), "colour"));
        assertEquals("colour", dp("vdevo_light_01", "2"));
        sheet.dismiss();
        settle();
        assertNotNull(shown(card(main, "客厅灯"), "模式 colour"));
    }

    @Test
    public void tappingADeviceOpensItsPanelToChangeItsDps() throws Exception {
        Activity main = signIn();
        Activity panel = click(main, card(main, "客厅灯"));
        assertEquals(DevicePanelActivity.class, panel.getClass());
        assertEquals("客厅灯\n开关  开\n模式  white\n亮度  500", texts(panel));
        // Tapping the 开关 row flips dp "1". The mode row opens a list where item 2, the third value
        // after white and colour, is scene.
        click(panel, shown(panel.getWindow().getDecorView(), "开关"));
        assertEquals(false, dp("vdevo_light_01", "1"));
        click(panel, shown(panel.getWindow().getDecorView(), "模式"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        AppHost.settle();
        assertEquals("scene", dp("vdevo_light_01", "2"));
        assertEquals("客厅灯\n开关  关\n模式  scene\n亮度  500", texts(panel));
        AppHost.shoot(panel);

        // The group's card opens the panel with groupId 3001. Mode and brightness show "-" in
        // place of a value.
        Activity group = click(main, card(main, "客厅灯组"));
        assertEquals("3001", group.getIntent().getStringExtra("groupId"));
        assertEquals("客厅灯组\n开关  开\n模式  -\n亮度  -", texts(group));
    }
}
