/*
 * Covers the voice screens' rules for speech the cloud can't make out, a press with no network,
 * the add-to-desktop tip that returns until its do-not-remind box is ticked, and the microphone
 * permission that gates the launcher screen. Each test opens voice control through the base case,
 * which grants the microphone and feeds what is heard through a system property. Where nothing is
 * understood or sent, the living-room light's data point must stay true.
 */
package com.tuya.smart.speech;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanmefen.stubhost.AppHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpeechRulesTest extends SpeechTestCase {

    private static String mic(Activity screen) {
        return ((TextView) screen.findViewById(R.id.viewMic)).getText().toString();
    }

    @Test
    public void unheardSpeechAsksToSayItAgainAndFreesTheButton() throws Exception {
        Activity voice = openFromToolbar();
        // An empty speech text means nothing is heard; the ask-again reply is quoted on the voice
        // screen but not on the launcher one.
        say(voice, "", "\"没听清，请再说一遍\"");
        assertEquals("\"没听清，请再说一遍\"\n添加到桌面\n按住说话", texts(voice));

        Activity speech = pinAndOpen(voice);
        say(speech, "", "没听清，请再说一遍");
        assertEquals("没听清，请再说一遍\n添加到桌面\n按住说话", texts(speech));
        assertEquals(true, dp("vdevo_light_01", "1"));
    }

    @Test
    public void withoutNetworkThePressIsRefusedWithANotice() throws Exception {
        Activity voice = openFromToolbar();
        network(false);
        say(voice, "关闭客厅灯", "");
        assertEquals("网络不可用，请检查网络设置", shadowOf(dialog()).getMessage().toString());
        // The talk button's label is back to its idle text after the refused press.
        assertEquals("按住说话", mic(voice));
        assertEquals(true, dp("vdevo_light_01", "1"));
    }

    @Test
    public void addToDesktopTipComesBackUntilNotRemindIsTicked() {
        Activity voice = openFromToolbar();
        click(voice, R.id.tvAddDeskTop);
        DialogInterface first = dialog();
        clickDialog(voice, DialogInterface.BUTTON_POSITIVE);
        click(voice, R.id.tvAddDeskTop);
        // Before the box is ticked, each click builds a new tip dialog.
        assertNotSame(first, dialog());
        assertTrue(dialog().isShowing());
        ((CheckBox) dialog().findViewById(R.id.cbSelect)).setChecked(true);
        clickDialog(voice, DialogInterface.BUTTON_POSITIVE);

        DialogInterface ticked = dialog();
        click(voice, R.id.tvAddDeskTop);
        // Once the box is ticked, the last dialog stays current and is not shown again; the pin
        // happens at once, with a toast.
        assertSame(ticked, dialog());
        assertFalse(dialog().isShowing());
        assertEquals("已添加到桌面", toast());
        assertEquals(1, voice.getSystemService(android.content.pm.ShortcutManager.class).getPinnedShortcuts().size());
    }

    @Test
    public void speechServiceScreenStartsOnlyOnceTheMicrophoneIsAllowed() {
        Activity voice = openFromToolbar();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Activity speech = pinAndOpen(voice);
        assertEquals(View.GONE, speech.findViewById(R.id.viewMic).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Request code 11 with a grant plays the system's reply to the screen's request; only then
        // does the mic view appear.
        speech.onRequestPermissionsResult(11, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppHost.settle();
        assertEquals(View.VISIBLE, speech.findViewById(R.id.viewMic).getVisibility());

        voice.onRequestPermissionsResult(11, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("需要麦克风权限才能使用语音控制，请在设置中开启", shadowOf(dialog()).getMessage().toString());
        clickDialog(voice, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(voice.isFinishing());
    }
}
