package com.tuya.smart.speech;

import android.app.Activity;

import com.lanmefen.stubhost.AppHost;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SpeechServiceTest extends SpeechTestCase {

    @Test
    public void commandSpokenOnTheLauncherScreenIsCarriedOutByTheSpeechService() throws Exception {
        Activity speech = pinAndOpen(openFromToolbar());
        assertEquals("stop", dp("vdevo_curtain_01", "1"));

        say(speech, "打开卧室窗帘", "好的，已打开卧室窗帘");
        assertTrue(texts(speech), texts(speech).contains("\"打开卧室窗帘\""));
        assertEquals("open", dp("vdevo_curtain_01", "1"));
        AppHost.shoot(speech);
    }
}
