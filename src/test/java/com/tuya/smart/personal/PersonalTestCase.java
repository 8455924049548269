package com.tuya.smart.personal;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.stubhost.AppHost;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The personal module's screens, reached from the app's settings, on a screen tall enough for
 * all of the personal center's rows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp-xhdpi")
public abstract class PersonalTestCase extends AppTestCase {

    /** Signs in and opens the settings from the Me tab. */
    protected Activity settings() {
        Activity main = signIn();
        click(main, R.id.nav_me);
        return click(main, R.id.ll_setting);
    }

    /** The personal center: settings, then more services. */
    protected Activity center() {
        Activity center = click(settings(), R.id.rl_more_services);
        AppHost.settle();
        return center;
    }

    /** Draws a pattern (points 1-9, row by row) on the gesture pad with the finger, and lets go. */
    protected static void draw(Activity screen, String pattern) {
        View pad = screen.findViewById(R.id.gesture_lock_view);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < pattern.length(); i++) {
            int point = pattern.charAt(i) - '1';
            float x = pad.getWidth() * (point % 3 * 2 + 1) / 6f;
            float y = pad.getHeight() * (point / 3 * 2 + 1) / 6f;
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == pattern.length() - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        AppHost.settle();
    }
}
