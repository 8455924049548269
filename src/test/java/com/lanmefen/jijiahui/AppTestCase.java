package com.lanmefen.jijiahui;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmefen.jijiahui.ui.activity.SplashActivity;
import com.lanmefen.stubhost.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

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

    @After
    public void endApp() {
        AppHost.end();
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

    /** The texts a user sees on the screen, one per line. */
    protected static String texts(Activity screen) {
        return String.join("\n", AppHost.texts(screen.getWindow().getDecorView()));
    }

    /** The first text shown under root that starts with text; null when none does. */
    protected static TextView shown(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The device's network goes off or comes back, and the app hears of it. */
    protected static void network(boolean connected) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.settle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
