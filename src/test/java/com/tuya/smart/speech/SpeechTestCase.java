package com.tuya.smart.speech;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Voice control with the microphone allowed: what the cloud hears is the setting speech.text.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class SpeechTestCase extends AppTestCase {

    /** Logs in and opens voice control from the main screen's toolbar. */
    protected Activity openFromToolbar() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return click(signIn(), R.id.action_menu_speech);
    }

    /**
     * Pins voice control to the launcher from the voice screen (the tip that follows is
     * confirmed), then opens it from the launcher's shortcut as the system does.
     */
    protected Activity pinAndOpen(Activity voice) {
        click(voice, com.tuya.smart.speech.R.id.tvAddDeskTop);
        clickDialog(voice, android.content.DialogInterface.BUTTON_POSITIVE);
        ShortcutInfo pinned = voice.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        Intent intent = new Intent(pinned.getIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityInfo alias = voice.getPackageManager().resolveActivity(intent, 0).activityInfo;
        return start(intent.setClassName(voice, alias.targetActivity != null ? alias.targetActivity : alias.name));
    }

    /** Holds the talk button while text is said, lets go, and waits until the screen shows reply. */
    protected static void say(Activity screen, String text, String reply) throws InterruptedException {
        System.setProperty("speech.text", text);
        View mic = screen.findViewById(com.tuya.smart.speech.R.id.viewMic);
        touch(mic, MotionEvent.ACTION_DOWN);
        Thread.sleep(300);
        touch(mic, MotionEvent.ACTION_UP);
        await(() -> texts(screen).contains(reply));
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        AppHost.settle();
    }

    protected static Object dp(String devId, String dpId) {
        return TuyaCloud.getInstance().getDevice(devId).getDps().get(dpId);
    }

    @After
    public void forgetSpeech() {
        System.clearProperty("speech.text");
    }
}
