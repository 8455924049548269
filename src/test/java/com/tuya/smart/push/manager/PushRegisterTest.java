/*
 * Checks what signing in and out does to push registration: the alias saved in preferences, the
 * token stored per provider, which provider is chosen from the build's manufacturer, and the
 * notification channels created at login. Each test sets system state (the secure Android ID, the
 * manufacturer) before signIn, so the registration that follows sign-in sees it. Registration and
 * unbinding finish later, so the tests wait on a condition before asserting.
 */
package com.tuya.smart.push.manager;

import android.app.Activity;
import android.app.NotificationChannel;
import android.provider.Settings;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.ui.activity.SettingActivity;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.push.PushTestCase;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PushRegisterTest extends PushTestCase {

    /**
     * Reads the setting stored under "push.token." plus the provider name; null means no token was
     * stored for that provider, which the assertNull checks rely on.
     */
    private static Object token(String provider) {
        return TuyaCloud.getInstance().getSetting("push.token." + provider, null);
    }

    @Test
    public void loginBindsThisPhoneToTheUserAndLogoutUnbindsIt() {
        // The alias starts with this Android ID, so it is fixed here to make the expected alias
        // computable below.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        signIn();
        await(() -> PreferencesGlobalUtil.getString("save_alias") != null);
        // Expected alias: the Android ID, a hyphen, then MD5Util.md5AsBase64For16 of the signed-in
        // user's uid, so "a1b2c3d4-" followed by that digest.
        String alias = "a1b2c3d4-" + MD5Util.md5AsBase64For16(TuyaHomeSdk.getUserInstance().getUser().getUid());
        assertEquals(alias, PreferencesGlobalUtil.getString("save_alias"));
        // With no manufacturer set, the alias is stored as the umeng token and no oppo token
        // exists.
        assertEquals(alias, token("umeng"));
        assertNull(token("oppo"));

        Activity settings = start(SettingActivity.class);
        click(settings, R.id.rl_quit);
        // Unbinding only shows in the UmengManager log, so this waits for any unBindUser line and
        // then requires the one that reports success.
        await(() -> ShadowLog.getLogsForTag("UmengManager").stream().anyMatch(l -> l.msg.startsWith("umeng unBindUser")));
        assertTrue(ShadowLog.getLogsForTag("UmengManager").stream().anyMatch(l -> l.msg.equals("umeng unBindUser true msg alias deleted")));
    }

    @Test
    public void anOppoPhoneTakesTheOppoChannel() {
        // Set before signIn so registration sees this manufacturer: the oppo token then appears
        // and the umeng token stays absent.
        ShadowBuild.setManufacturer("OPPO");
        signIn();
        await(() -> token("oppo") != null);
        assertNull(token("umeng"));
        // The same path creates a channel with id "oppo" that may bypass Do Not Disturb.
        NotificationChannel channel = notifications().getNotificationChannel("oppo");
        assertNotNull(channel);
        assertTrue(channel.canBypassDnd());
    }

    @Test
    public void loginCreatesThePushChannelsWithTheirSounds() {
        signIn();
        // The arrays pair by index: the first two channels use the notification sound, the last
        // two the ringtone, each channel's id equals its name and each may bypass Do Not Disturb.
        String[] names = {"普通通知", "短铃声提醒", "长铃声提醒", "门铃提醒"};
        String[] sounds = {"content://settings/system/notification_sound", "content://settings/system/notification_sound",
                "content://settings/system/ringtone", "content://settings/system/ringtone"};
        for (int i = 0; i < names.length; i++) {
            NotificationChannel channel = notifications().getNotificationChannel(names[i]);
            assertEquals(names[i], channel.getName());
            assertEquals(sounds[i], String.valueOf(channel.getSound()));
            assertTrue(channel.canBypassDnd());
        }
    }
}
