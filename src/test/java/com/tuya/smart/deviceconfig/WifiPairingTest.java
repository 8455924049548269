/*
 * Robolectric tests of Wi-Fi pairing from the home toolbar's add entry. The choose screen shows a
 * network. Tapping it starts a list screen, which the test builds by hand from the recorded intent
 * as if it were started for a result. The test picks a row there and hands the choice back. The
 * tests check the shown SSID after each pick, that confirming with a password finishes the screen
 * and puts the new plug into home 1001, and the password rule that enables confirm.
 */
package com.tuya.smart.deviceconfig;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.deviceconfig.wifi.activity.WifiChooseActivity;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiPairingTest extends AppTestCase {

    /** Signs in and taps the home toolbar's add-device entry. */
    private Activity addDevice() {
        Activity main = signIn();
        AppHost.settle();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The add menu action is run by its id, without drawing the menu.
        toolbar.getMenu().performIdentifierAction(R.id.action_menu_add, 0);
        AppHost.settle();
        Activity config = AppHost.follow(main);
        assertEquals(WifiChooseActivity.class, config.getClass());
        return config;
    }

    private static String ssid(Activity config) {
        return ((TextView) config.findViewById(R.id.tv_wifi_ssid)).getText().toString();
    }

    /** Taps the network, picks the scanned one at position, and hands the choice back. */
    private static void choose(Activity config, int position) throws Exception {
        config.findViewById(R.id.tv_wifi_ssid).performClick();
        // In Robolectric the click only records the intent, so the test takes it to build the list
        // screen itself.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Started for a result, as the system tells the screen it was.
        ActivityController<WifiChooseActivity> controller = Robolectric.buildActivity(WifiChooseActivity.class, intent);
        // The calling activity is set before setup, so the list screen sees, while it is created,
        // that it was started by config.
        shadowOf(controller.get()).setCallingActivity(config.getComponentName());
        Activity list = controller.setup().get();
        AppHost.settle();
        AppHost.shoot(list);
        RecyclerView networks = list.findViewById(R.id.rv_wifi_list);
        // findViewHolderForAdapterPosition returns null for a row not laid out, so the row must be
        // on screen once pending work has run.
        networks.findViewHolderForAdapterPosition(position).itemView.performClick();
        result(list, config);
    }

    @Test
    public void chosenNetworkAndPasswordPairTheDeviceIntoTheHome() throws Exception {
        Activity config = addDevice();
        assertEquals("家里的WiFi", ssid(config));
        // Picking row 1 and then row 0 shows that the SSID follows each pick, not just the first
        // one.
        choose(config, 1);
        assertEquals("访客网络", ssid(config));
        choose(config, 0);
        assertEquals("家里的WiFi", ssid(config));
        type(config, R.id.et_wifi_password, "12345678");
        AppHost.shoot(config);
        click(config, R.id.mTvConfirm);
        // Finishing is awaited; after that the new plug must exist in the cloud and belong to home
        // 1001.
        await(() -> config.isFinishing());
        assertEquals("智能插座 已添加到家庭", toast());
        assertNotNull(TuyaCloud.getInstance().getDevice("vdevo_plug_03"));
        assertEquals(1001, TuyaCloud.getInstance().getHomeOfDevice("vdevo_plug_03"));
    }

    @Test
    public void confirmNeedsEightCharactersUnlessTheNetworkIsOpen() throws Exception {
        Activity config = addDevice();
        // Seven characters leave confirm off and eight turn it on.
        type(config, R.id.et_wifi_password, "1234567");
        assertFalse(config.findViewById(R.id.mTvConfirm).isEnabled());
        type(config, R.id.et_wifi_password, "12345678");
        assertTrue(config.findViewById(R.id.mTvConfirm).isEnabled());
        choose(config, 1);
        // Picking row 1 turns the password field off.
        assertFalse(config.findViewById(R.id.et_wifi_password).isEnabled());
    }
}
