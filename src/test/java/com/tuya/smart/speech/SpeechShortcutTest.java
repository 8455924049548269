/*
 * Pins voice control to the launcher and opens it through the pinned shortcut's intent as the
 * system would. It checks the opened screen's url extra, and that a command said there moves the
 * bedroom curtain from stop to open in the cloud stub.
 */
package com.tuya.smart.speech;

import android.app.Activity;

import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.speech.activity.SpeechActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The launcher's voice shortcut and the speech service's screen it opens.
 */
public class SpeechShortcutTest extends SpeechTestCase {

    @Test
    public void voiceControlIsPinnedToTheLauncherAndOpensFromIt() throws Exception {
        Activity launched = pinAndOpen(openFromToolbar());
        assertEquals("已添加到桌面", toast());
        assertEquals(SpeechActivity.class, launched.getClass());
        assertEquals("tuyaSmart://speech_shortcut", launched.getIntent().getStringExtra("url"));
        AppHost.shoot(launched);
    }

    @Test
    public void commandSpokenOnTheLauncherScreenIsCarriedOutByTheSpeechService() throws Exception {
        Activity speech = pinAndOpen(openFromToolbar());
        assertEquals("stop", dp("vdevo_curtain_01", "1"));

        say(speech, "打开卧室窗帘", "好的，已打开卧室窗帘");
        // The heard command is echoed in quotes, while the reply that say waits for is matched
        // unquoted.
        assertTrue(texts(speech), texts(speech).contains("\"打开卧室窗帘\""));
        assertEquals("open", dp("vdevo_curtain_01", "1"));
        AppHost.shoot(speech);
    }
}
