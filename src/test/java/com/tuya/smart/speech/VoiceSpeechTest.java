package com.tuya.smart.speech;

import android.app.Activity;

import com.lanmefen.stubhost.AppHost;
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
        assertEquals(false, dp("vdevo_light_01", "1"));
        AppHost.shoot(speech);
    }
}
