/*
 * Covers the settings screen reached from the Me tab: cache size and clearing, the voice switch,
 * the screens each row opens, the hotline dial intent, logging out, each user's role, and
 * cancelling the account. settings() signs in and keeps MainActivity in the main field, so tests
 * can later check that every screen is finishing. registered() searches the stub users' JSON text
 * for a phone to tell whether that account still exists.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.utils.UserInfoUtil;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.material.CustomerListActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang.ZhengzhuangActivity;
import com.lanmefen.stubhost.AppHost;
import com.lanmefen.stubserver.CoreApi;
import com.lanmefen.stubserver.StubServer;
import com.tuya.smart.family.activity.FamilyManageActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.base.activity.FeedbackActivity;
import com.tuya.smart.personal.mist.PersonalCenterActivity;
import com.tuya.smart.personal.base.activity.MessageCenterActivity;
import com.tuya.smart.personal.base.activity.PushSettingActivity;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingTest extends AppTestCase {

    /**
     * Set only by settings(); a test that doesn't call it finds it null.
     */
    private Activity main;

    private Activity settings() {
        main = signIn();
        click(main, R.id.nav_me);
        return click(main, R.id.ll_setting);
    }

    @Test
    public void settingsOpenTheirScreensAndKeepTheirValues() throws Exception {
        // A 2048-byte file in the cache dir makes the shown size 2 KB before clearing.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        Activity settings = settings();
        assertEquals(SettingActivity.class, settings.getClass());
        AppHost.shoot(settings);
        TextView cache = settings.findViewById(R.id.tv_cleancache);
        assertTrue(cache.getText().toString().endsWith("KB"));
        click(settings, R.id.rl_cleancache);
        // Confirms the clear dialog; afterwards the label reads "0B" and the file is gone.
        click(settings, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("0B", cache.getText().toString());
        assertFalse(cached.exists());

        Switch voice = settings.findViewById(R.id.sound_switch);
        click(settings, voice);
        // The switch stores its state in PreferencesUtil under "setting_voice_state".
        assertTrue(PreferencesUtil.getBoolean("setting_voice_state", false));

        assertEquals(AboutActivity.class, click(settings, R.id.rl_about).getClass());
        assertEquals(PushSettingActivity.class, click(settings, R.id.rl_push_notifycation).getClass());
        assertEquals(FamilyManageActivity.class, click(settings, R.id.rl_home_management).getClass());
        assertEquals(MessageCenterActivity.class, click(settings, R.id.rl_message_center).getClass());
        assertEquals(FeedbackActivity.class, click(settings, R.id.rl_help_center).getClass());
        assertEquals(PersonalCenterActivity.class, click(settings, R.id.rl_more_services).getClass());

        // The hotline row starts an ACTION_DIAL intent, read from the application's queue of
        // started activities.
        settings.findViewById(R.id.rl_hotline).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void logOutClosesEveryScreenAndShowsLogin() {
        Activity settings = settings();
        Activity login = click(settings, R.id.rl_quit);
        assertEquals(LoginActivity.class, login.getClass());
        // Both the settings and main screens are finishing, the login is cleared in the app and in
        // the Tuya SDK, and a new launch lands on login.
        assertTrue(settings.isFinishing() && main.isFinishing());
        assertFalse(UserInfoUtil.getLoginState());
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        assertEquals(LoginActivity.class, startApp().getClass());
    }

    @Test
    public void eachUserWhoLogsInGetsTheirOwnRole() throws Exception {
        // This other user's role makes zz_ll open CustomerListActivity, while PHONE's role makes
        // it open ZhengzhuangActivity.
        Activity staff = signIn("13900000000");
        assertTrue(open(staff, staff.findViewById(R.id.zz_ll)) instanceof CustomerListActivity);
        // Each click returns the activity it opened, so the chain goes Me tab, settings, quit;
        // logging out resets the role to null.
        Activity login = click(click(click(staff, R.id.nav_me), R.id.ll_setting), R.id.rl_quit);
        assertEquals(null, UserInfoUtil.getUserRole());

        type(login, R.id.user_phone, PHONE);
        type(login, R.id.user_pwd, PASSWORD);
        Activity customer = click(login, R.id.login);
        assertTrue(open(customer, customer.findViewById(R.id.zz_ll)) instanceof ZhengzhuangActivity);
    }

    @Test
    public void cancellingTheAccountDeletesItAndShowsLogin() throws Exception {
        Activity settings = settings();
        Activity cancel = click(settings, R.id.rl_logout);
        assertEquals(LogoutActivity.class, cancel.getClass());
        AppHost.shoot(cancel);
        click(cancel, R.id.logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling the confirm dialog leaves the account on the server.
        click(cancel, confirm.findViewById(R.id.dialog_cancel));
        assertTrue(registered(PHONE));

        click(cancel, R.id.logout);
        // Confirming deletes only PHONE's record; the other user stays registered.
        Activity login = click(cancel, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(null, UserInfoUtil.getUserRole());
        assertEquals("账号注销成功！", toast());
        assertTrue(main.isFinishing() && settings.isFinishing() && cancel.isFinishing());
        assertFalse(registered(PHONE));
        assertTrue(registered("13900000000"));
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());

        type(login, R.id.user_phone, PHONE);
        type(login, R.id.user_pwd, PASSWORD);
        click(login, R.id.login);
        // Logging in again with the cancelled phone fails with the server's not-registered toast.
        assertEquals("该手机号未注册", toast());
    }

    private static boolean registered(String phone) {
        // Matches the serialized JSON text, so the check relies on Gson writing the pair as
        // "phone_mob":"<phone>" with no spaces.
        return StubServer.get().module(CoreApi.class).users.toString().contains("\"phone_mob\":\"" + phone + "\"");
    }
}
