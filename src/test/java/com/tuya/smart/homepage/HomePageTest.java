/*
 * Tests the home page of home 1001: the device list per room tab, the menu that switches list and
 * grid style and opens device order or room management, the rules for members who are not admins,
 * the offline tip, the room page opened by tapping a selected tab again, warning badges, and the
 * links to other screens. Helpers from HomeTestCase read the front tab's rows and return started
 * intents without launching them, so each test can check where a tap leads.
 */
package com.tuya.smart.homepage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomePageTest extends HomeTestCase {

    /**
     * Clicks the room-set icon, settles, and returns the popup's texts in view order, reading the
     * popup rather than following a new screen.
     */
    private static List<String> menu(Activity main) {
        main.findViewById(R.id.iv_room_set).performClick();
        AppHost.settle();
        return AppHost.texts(popup().getContentView());
    }

    /**
     * The popup window most recently shown in the application.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The tab in the sliding tab strip whose text is the room name.
     */
    private static View tab(Activity main, String room) {
        return shown(main.findViewById(R.id.pager_sliding_tab), room);
    }

    @Test
    public void listShowsTheHomeRoomByRoom() throws Exception {
        Activity main = signIn();
        // The header shows the address and an online count of 7/7, then the tabs for all devices
        // and each room.
        assertTrue(texts(main), texts(main).contains("杭州市西湖区 · 7/7 台设备在线\n所有设备\n客厅\n卧室\n书房"));
        // On the all-devices tab, single devices come first, then the groups, then the shared
        // device, ten rows in all.
        assertEquals(Arrays.asList("客厅灯", "卧室窗帘", "门口摄像头", "扫地机器人", "温湿度传感器", "智能网关", "床头灯",
                "客厅灯组", "卧室灯组", "老李的插座"), names(main));
        assertTrue(texts(main), texts(main).contains("卧室灯组\n卧室\n共享给我的设备\n老李的插座"));
        // The sensor card shows its name, its room and a two-line reading of temperature and
        // humidity.
        assertEquals(Arrays.asList("温湿度传感器", "卧室", "温度 26\n湿度 55"), AppHost.texts(card(main, "温湿度传感器")));
        AppHost.shoot(main);

        click(main, tab(main, "卧室"));
        // The 卧室 tab lists only that room's devices and groups.
        assertEquals(Arrays.asList("卧室窗帘", "温湿度传感器", "床头灯", "卧室灯组"), names(main));
    }

    @Test
    public void menuShiftsStyleAndOpensOrderAndRooms() {
        Activity main = signIn();
        assertEquals(Arrays.asList("宫格显示", "设备排序", "房间管理"), menu(main));
        // The tap goes to the entry's parent row because the text view alone is not the clickable
        // item. In grid style, cards use the cv_multi_item layout, and the menu's first entry
        // switches to 列表显示.
        tap(main, (View) shown(popup().getContentView(), "宫格显示").getParent());
        assertTrue(page(main).getLayoutManager() instanceof GridLayoutManager);
        assertEquals(R.id.cv_multi_item, card(main, "客厅灯").getId());

        assertEquals(Arrays.asList("列表显示", "设备排序", "房间管理"), menu(main));
        Intent order = open((View) shown(popup().getContentView(), "设备排序").getParent());
        assertEquals("com.tuya.smart.family.activity.FamilyDeviceActivity", order.getComponent().getClassName());
        assertEquals(1001, order.getLongExtra("homeId", 0));
        // The menu is opened again before the next entry is chosen.
        menu(main);
        Intent rooms = open((View) shown(popup().getContentView(), "房间管理").getParent());
        assertEquals("com.tuya.smart.family.activity.RoomManageActivity", rooms.getComponent().getClassName());

        // The style chosen stays when the app starts again.
        assertEquals(R.id.cv_multi_item, card(startApp(), "客厅灯").getId());
    }

    @Test
    public void memberWhoIsNoAdminMayOrderDevicesButNotManageRooms() throws Exception {
        Activity main = signIn();
        // Member 5001 becomes role 0 and no admin. Room management then starts no screen, while
        // device order still opens.
        TuyaCloud.getInstance().updateMember(new MemberWrapperBean.Builder().setMemberId(5001).setAdmin(false).setRole(0).build());
        menu(main);
        assertNull(open((View) shown(popup().getContentView(), "房间管理").getParent()));
        menu(main);
        assertEquals("com.tuya.smart.family.activity.FamilyDeviceActivity",
                open((View) shown(popup().getContentView(), "设备排序").getParent()).getComponent().getClassName());
        // The latest alert dialog reads 没有操作权限 (no permission to operate) and asks the user to
        // contact the family admin.
        assertEquals("没有操作权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("如需操作，请联系家庭管理员", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void networkTipShowsWhileOffline() {
        Activity main = signIn();
        TextView tip = main.findViewById(R.id.tv_network_tip);
        assertFalse(tip.isShown());
        // While the network is off, the tip reads "network unavailable" and is shown. It hides
        // again when the network returns.
        network(false);
        assertTrue(tip.isShown());
        assertEquals("网络不可用，请检查网络设置", tip.getText().toString());
        network(true);
        assertFalse(tip.isShown());
    }

    @Test
    public void reselectingARoomTabOpensTheRoomPage() throws Exception {
        Activity main = signIn();
        // The first tap selects the 卧室 tab and the second opens its room page. The page's toolbar
        // carries the room name, and it lists only that room's devices.
        click(main, tab(main, "卧室"));
        click(main, tab(main, "卧室"));
        View room = main.findViewById(R.id.fl_room_page);
        List<String> texts = AppHost.texts(room);
        assertEquals("卧室", ((Toolbar) room.findViewById(R.id.toolbar)).getTitle());
        assertTrue(texts.toString(), texts.contains("卧室窗帘") && texts.contains("温湿度传感器") && !texts.contains("客厅灯"));
        AppHost.shoot(main);

        // Going back empties the room page's views.
        main.onBackPressed();
        AppHost.settle();
        assertTrue(AppHost.texts(room).isEmpty());
    }

    @Test
    public void warningShowsOnTheCardUntilItsPanelIsOpened() {
        Activity main = signIn();
        // The camera card shows the 告警 (alarm) status in place of its switch.
        View camera = card(main, "门口摄像头");
        assertEquals("告警", ((TextView) camera.findViewById(R.id.sensor_dev_status)).getText().toString());
        assertFalse(camera.findViewById(R.id.iv_dev_switch).isShown());

        // Opening the card goes to the camera settings screen for vdevo_camera_01 and clears home
        // 1001's warnings.
        Intent panel = open(camera);
        assertEquals("com.tuya.smart.ipc.panelmore.activity.CameraSettingActivity", panel.getComponent().getClassName());
        assertEquals("vdevo_camera_01", panel.getStringExtra("devId"));
        assertTrue(TuyaCloud.getInstance().getWarnings(1001).isEmpty());
        // The card is looked up again before the checks, because after the refresh the row may be
        // a new view.
        camera = card(main, "门口摄像头");
        assertFalse(camera.findViewById(R.id.sensor_dev_status).isShown());
        assertTrue(camera.findViewById(R.id.iv_dev_switch).isShown());
    }

    @Test
    public void homeLinksOpenTheProjectScreens() throws Exception {
        Activity main = signIn();
        // The family name opens family management, and the shared-device section opens the share
        // list for home 1001.
        assertEquals("com.tuya.smart.family.activity.FamilyManageActivity",
                open(main.findViewById(R.id.tv_family_name)).getComponent().getClassName());
        Intent share = open(shown(page(main), "共享给我的设备"));
        assertEquals("com.tuya.smart.sharedevice.ui.ShareListActivity", share.getComponent().getClassName());
        assertEquals(1001, share.getLongExtra("homeId", 0));

        // A room added in the cloud appears as a tab after settling. Its empty page's 还没有设备 (no
        // devices yet) entry leads to Wi-Fi device setup.
        TuyaCloud.getInstance().addRoom(1001, "阳台");
        settle();
        click(main, tab(main, "阳台"));
        assertEquals("com.tuya.smart.deviceconfig.wifi.activity.WifiChooseActivity",
                open(shown(page(main), "还没有设备")).getComponent().getClassName());

        // Dismissing home 1001 in the cloud starts the no-family screen with whenFamilyRemove set
        // to true.
        TuyaCloud.getInstance().dismissHome(1001);
        settle();
        Intent none = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tuya.smart.family.activity.NoFamilyActivity", none.getComponent().getClassName());
        assertTrue(none.getBooleanExtra("whenFamilyRemove", false));
    }
}
