package com.tuya.smart.ipc;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Cameras are reached as a user does: log in, tap the seed camera on the home tab, whose panel is
 * its settings list. A tall screen lays out all of a list's rows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public abstract class CameraTestCase extends AppTestCase {
    protected static final String CAMERA = "vdevo_camera_01";

    /** Logs in, taps the camera on the home tab and returns its panel (the settings list). */
    protected Activity openCamera() {
        Activity main = signIn();
        settle();
        return tapText(main, "门口摄像头");
    }

    /** The camera's data point as the cloud holds it. */
    protected static Object dp(String id) {
        return TuyaCloud.getInstance().getDevice(CAMERA).getDps().get(id);
    }

    /** Lets the app settle, the delayed refreshes (up to a second) included. */
    protected static void settle() {
        AppHost.settle();
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
        AppHost.settle();
    }

    /** The switch on the row whose title is text. */
    protected static Switch switchOf(Activity screen, String text) {
        Switch found = switchIn(screen.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no switch \"" + text + "\" on " + texts(screen));
        }
        return found;
    }

    private static Switch switchIn(View view, String text) {
        if (view instanceof Switch && view.isShown()) {
            View title = ((ViewGroup) view.getParent()).getChildAt(0);
            return title instanceof TextView && text.contentEquals(((TextView) title).getText()) ? (Switch) view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Switch found = switchIn(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The value shown on the row whose title is text. */
    protected static String valueOf(Activity screen, String text) {
        ViewGroup row = (ViewGroup) shown(screen.getWindow().getDecorView(), text).getParent();
        return ((TextView) row.getChildAt(1)).getText().toString();
    }
}
