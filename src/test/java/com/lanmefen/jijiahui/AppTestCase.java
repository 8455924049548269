package com.lanmefen.jijiahui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmefen.jijiahui.ui.activity.SplashActivity;
import com.lanmefen.stubhost.AppHost;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests start the app as a user does, against the replacement servers with fresh data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "123456";

    @Before
    public void startServers() throws Exception {
        AppHost.startServer();
    }

    /** Starts the app from its launcher and follows it to the screen it reaches. */
    protected Activity startApp() {
        return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /** Starts the app and logs in with the seed user through the login screen. */
    protected Activity signIn() {
        Activity login = startApp();
        type(login, R.id.user_phone, PHONE);
        type(login, R.id.user_pwd, PASSWORD);
        return click(login, R.id.login);
    }

    protected Activity start(Intent intent) {
        return AppHost.launch(intent);
    }

    protected Activity start(Class<? extends Activity> screen) {
        return start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Clicks a view, lets the app settle, and returns the screen then in front. */
    protected static Activity click(Activity screen, int id) {
        return click(screen, screen.findViewById(id));
    }

    protected static Activity click(Activity screen, View view) {
        view.performClick();
        AppHost.settle();
        return AppHost.follow(screen);
    }

    /** Clicks the shown view with the text, or its nearest clickable parent, as a tap on it does. */
    protected static Activity clickText(Activity screen, String text) {
        View view = findText(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + texts(screen));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return click(screen, view);
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts a user sees on the screen, one per line. */
    protected static String texts(Activity screen) {
        return String.join("\n", AppHost.texts(screen.getWindow().getDecorView()));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
