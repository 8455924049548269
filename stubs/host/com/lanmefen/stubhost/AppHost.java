// The app's host here: Robolectric stands in for the device that starts the app and shows its screens.
package com.lanmefen.stubhost;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmefen.stubserver.StubServer;
import com.tuya.smart.home.sdk.TuyaCloud;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server, starts activities as the system would, follows the activities
 * each one starts, and saves what a screen shows (a PNG and its visible texts).
 */
public final class AppHost {

    private static int sShot;
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();
    /** RxJava tasks scheduled and not yet run: a request on its way counts as busy. */
    private static final AtomicInteger sRxTasks = new AtomicInteger();

    static {
        RxJavaPlugins.setScheduleHandler(task -> {
            sRxTasks.incrementAndGet();
            return () -> {
                try {
                    task.run();
                } finally {
                    sRxTasks.decrementAndGet();
                }
            };
        });
    }

    private AppHost() {
    }

    /**
     * Starts the replacement servers (once) with fresh data, and points the app at them. The app
     * stands installed as signed with the server's key, as the packages it serves are.
     */
    public static void startServer() throws Exception {
        StubServer.start().reset();
        TuyaCloud.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(StubServer.get().certificate().getEncoded())};
    }

    /** Starts an activity as the system does, lets it settle, and follows what it starts. */
    public static Activity launch(Intent intent) {
        WifiDevice.seed();
        WeChatApp.install();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(activityClass(intent), intent);
        STARTED.add(c);
        c.setup();
        settle();
        return follow(c.get());
    }

    /**
     * Runs the main thread's queue, its clock moving with real time as on a device, until the
     * server, the app's RxJava tasks and the queue have been quiet for a while (or
     * host.settleMillis have passed).
     */
    public static void settle() {
        long start = System.currentTimeMillis();
        long quietSince = start;
        while (System.currentTimeMillis() - start < Long.getLong("host.settleMillis", 4000)) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            long now = System.currentTimeMillis();
            if (StubServer.get() != null && StubServer.get().busy() || sRxTasks.get() > 0
                    || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = now;
            } else if (now - quietSince > 300) {
                return;
            }
        }
    }

    /** Starts each activity that the given one (and each next one) started; returns the last. */
    public static Activity follow(Activity current) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null) {
                System.out.println("[host] not followed: " + next);
                continue;
            }
            ActivityController<? extends Activity> shown = shown(next);
            if (shown != null) {
                shown.newIntent(next);
                settle();
                current = shown.get();
                continue;
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(activityClass(next), next);
            STARTED.add(c);
            c.setup();
            settle();
            current = c.get();
        }
        // As on a device, the screens that finished are destroyed once another one is in front.
        for (ActivityController<? extends Activity> c : STARTED) {
            if (c.get() != current && c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        return current;
    }

    /**
     * Ends the run: the activities still shown are paused and stopped, last first, so that they
     * stop listening as the app leaves the screen.
     */
    public static void end() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            if (!STARTED.get(i).get().isDestroyed()) {
                STARTED.get(i).pause().stop();
            }
        }
        STARTED.clear();
    }

    /**
     * The screen that gets the intent as a new one, as on a device: an intent that clears the
     * top goes to the screen of its class already shown, and the screens above it are finished.
     */
    private static ActivityController<? extends Activity> shown(Intent intent) {
        for (int i = STARTED.size() - 1; i >= 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0; i--) {
            Activity activity = STARTED.get(i).get();
            if (!activity.isFinishing() && activity.getClass().getName().equals(intent.getComponent().getClassName())) {
                for (int j = i + 1; j < STARTED.size(); j++) {
                    STARTED.get(j).get().finish();
                }
                return STARTED.get(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        if (WeChatApp.PACKAGE.equals(intent.getComponent().getPackageName())) {
            return WeChatApp.class;
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Saves the activity's screen under target/screens/ and prints its visible texts. */
    public static File shoot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++sShot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[host] screen " + activity.getClass().getName() + " -> " + png);
        for (String text : texts(root)) {
            System.out.println("[host]   " + text);
        }
        return png;
    }

    /** The texts a user sees on the screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            CharSequence s = t.getText().length() > 0 || !(view instanceof EditText) ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) {
                out.add(s.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
