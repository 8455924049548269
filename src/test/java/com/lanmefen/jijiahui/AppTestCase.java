package com.lanmefen.jijiahui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmefen.jijiahui.ui.activity.SplashActivity;
import com.lanmefen.jijiahui.ui.fragment.MeFragment;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.JizhuangFragment;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.mall.MallFragment;
import com.lanmefen.stubhost.AppHost;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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
        // A new process starts without the main screen's tab fragments of an earlier test.
        ReflectionHelpers.setStaticField(MeFragment.class, "mFragment", null);
        ReflectionHelpers.setStaticField(JizhuangFragment.class, "mFragment", null);
        MallFragment.fragment = null;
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
        return signIn(PHONE);
    }

    /** Starts the app and logs in with a seed user's phone (13900000000 is staff) through the login screen. */
    protected Activity signIn(String phone) {
        Activity login = startApp();
        type(login, R.id.user_phone, phone);
        type(login, R.id.user_pwd, PASSWORD);
        return click(login, R.id.login);
    }

    /**
     * Logs in with the seed user through the login screen and stays there: the main screen it
     * opens is not started, so a test can open the screen it is about from here.
     */
    protected Activity logIn() {
        Activity login = startApp();
        type(login, R.id.user_phone, PHONE);
        type(login, R.id.user_pwd, PASSWORD);
        login.findViewById(R.id.login).performClick();
        AppHost.settle();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return login;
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

    /** Taps the row at the position of a list or grid, lets the app settle, and returns the screen then in front. */
    protected static Activity tap(Activity screen, AdapterView<?> list, int position) {
        AppHost.settle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppHost.settle();
        return AppHost.follow(screen);
    }

    protected static Activity tap(Activity screen, RecyclerView list, int position) {
        AppHost.settle();
        return click(screen, list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Lets the app settle until the condition holds: a busy machine may send a request late. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            AppHost.settle();
        }
    }

    /** Clicks a view and follows the screen it opens, once the app has started it. */
    protected static Activity open(Activity screen, View view) {
        view.performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppHost.follow(screen);
    }

    /**
     * Leaves the top screen (as back does, unless it closed itself) for the one under it, which
     * gets the result the top screen set, and is resumed.
     */
    protected static Activity back(Activity top, Activity under) {
        top.finish();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(under);
        if (shadowOf(top).getResultCode() != Activity.RESULT_CANCELED) {
            shadowOf(under).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        }
        instrumentation.callActivityOnResume(under);
        AppHost.settle();
        return AppHost.follow(under);
    }

    /** Taps the row at position of a list, lets the app settle, and returns the screen then in front. */
    protected static Activity clickItem(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row != null ? row : list.getAdapter().getView(position, null, list), position,
                list.getItemIdAtPosition(position));
        AppHost.settle();
        return AppHost.follow(screen);
    }

    /** The dialog in front. */
    protected static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps a button (DialogInterface.BUTTON_*) of the dialog in front, or the item at index when which >= 0. */
    protected static Activity clickDialog(Activity screen, int which) {
        if (which >= 0) {
            shadowOf(dialog()).clickOnItem(which);
        } else {
            dialog().getButton(which).performClick();
        }
        AppHost.settle();
        return AppHost.follow(screen);
    }

    /** Hands the result of a screen that finished to the screen that started it for one, as the system does. */
    protected static Activity result(Activity finished, Activity starter) {
        shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        AppHost.settle();
        return AppHost.follow(starter);
    }

    /** Clicks the shown view with the text, or its nearest clickable parent, as a tap on it does. */
    protected static Activity tapText(Activity screen, String text) {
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
