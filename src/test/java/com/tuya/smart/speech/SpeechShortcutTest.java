package com.tuya.smart.speech;

import android.app.Activity;

import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.speech.activity.SpeechActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SpeechShortcutTest extends SpeechTestCase {

    @Test
    public void voiceControlIsPinnedToTheLauncherAndOpensFromIt() throws Exception {
        Activity launched = pinAndOpen(openFromToolbar());
        assertEquals("已添加到桌面", toast());
        assertEquals(SpeechActivity.class, launched.getClass());
        assertEquals("tuyaSmart://speech_shortcut", launched.getIntent().getStringExtra("url"));
        AppHost.shoot(launched);
    }
}
