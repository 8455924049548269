package com.tuya.smart.speech;

import android.Manifest;
import android.app.Activity;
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
