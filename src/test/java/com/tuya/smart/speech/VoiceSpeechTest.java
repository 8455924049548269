/*
 * Opens voice control from the main toolbar and checks that a spoken command is echoed, carried
 * out and answered, and that the guide icon swaps the starting tips for the full guide.
 */
package com.tuya.smart.speech;

import android.app.Activity;

import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.speech.R;
import com.tuya.smart.speech.activity.VoiceSpeechActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VoiceSpeechTest extends SpeechTestCase {

    @Test
    public void spokenCommandIsShownCarriedOutAndAnswered() throws Exception {
        Activity speech = openFromToolbar();
        assertEquals(VoiceSpeechActivity.class, speech.getClass());
        assertEquals(true, dp("vdevo_light_01", "1"));

        say(speech, "关闭客厅灯", "\"好的，已关闭客厅灯\"");
        String shown = texts(speech);
        assertTrue(shown, shown.contains("\"关闭客厅灯\""));
        assertTrue(shown, shown.contains("\"好的，已关闭客厅灯\""));
        // Data point 1 of the light turning from true to false shows that the command reached the
        // cloud stub, not just the screen.
        assertEquals(false, dp("vdevo_light_01", "1"));
        AppHost.shoot(speech);
    }

    @Test
    public void tipsShowFirstAndTheGuideIconShowsTheGuide() throws Exception {
        Activity speech = openFromToolbar();
        assertEquals("你可以这样说\n\"打开客厅灯\"\n\"关闭卧室窗帘\"\n\"执行回家\"\n添加到桌面\n按住说话", texts(speech));

        click(speech, R.id.ivGuide);
        assertEquals("语音指南\n控制设备\n打开客厅灯\n关闭客厅灯\n打开卧室窗帘\n执行场景\n执行回家\n执行离家\n执行夜间关灯\n添加到桌面\n按住说话",
                texts(speech));
        AppHost.shoot(speech);
    }
}
