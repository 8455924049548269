package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.cloudlife.decoration.WebActivity;
import com.lanmefen.stubhost.AppHost;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the decoration (微装) screens. Their requests often chain (a reply starts the next
 * request), so clicks here settle until no request the app handed to RxJava is still under way.
 */
public abstract class MicroTestCase extends AppTestCase {

    /** Requests the app has handed to RxJava's io threads and that have not finished yet. */
    private static final AtomicInteger sCalls = new AtomicInteger();
    private static final ExecutorService sIo = Executors.newCachedThreadPool();

    @Before
    public void countRequests() {
        Scheduler io = Schedulers.from(command -> {
            sCalls.incrementAndGet();
            sIo.execute(() -> {
                try {
                    command.run();
                } finally {
                    sCalls.decrementAndGet();
                }
            });
        });
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
    }

    /** Lets the app settle until no request it started is still under way (at most 15 s). */
    protected static void settle() {
        long end = System.currentTimeMillis() + 15000;
        do {
            AppHost.settle();
        } while (sCalls.get() > 0 && System.currentTimeMillis() < end);
    }

    @Override
    protected Activity start(Intent intent) {
        Activity screen = AppHost.launch(intent);
        settle();
        return AppHost.follow(screen);
    }

    protected static Activity click(Activity screen, int id) {
        return click(screen, screen.findViewById(id));
    }

    protected static Activity click(Activity screen, View view) {
        view.performClick();
        settle();
        Activity next = AppHost.follow(screen);
        settle();
        return AppHost.follow(next);
    }

    protected static Activity back(Activity top, Activity under) {
        AppTestCase.back(top, under);
        settle();
        return AppHost.follow(under);
    }

    /** Signs in, lets the unpaid-contract reminder go, and opens the main screen's tab. */
    protected Activity tab(int navId) {
        Activity main = signIn();
        settle();
        Dialog tip = ShadowDialog.getLatestDialog();
        if (tip instanceof PayTipDialog && tip.isShowing()) {
            tip.findViewById(R.id.btn_cancel).performClick();
        }
        return click(main, navId);
    }

    protected static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The address the web screen loads. */
    protected static String webUrl(Activity web) {
        assertEquals(WebActivity.class, web.getClass());
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(view).getLastLoadedUrl();
    }

    /** Clicks the view under {@code root} that shows {@code text}. */
    protected static Activity tap(Activity screen, View root, String text) {
        return click(screen, find(root, text));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page a web screen shows, as the server serves it. */
    protected static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** Row {@code position} of a list, scrolled into view. */
    protected static View row(View list, int position) {
        ((RecyclerView) list).scrollToPosition(position);
        settle();
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View row(Activity screen, int listId, int position) {
        return row(screen.findViewById(listId), position);
    }

    /** A small picture in the device's storage, as the gallery holds them. */
    protected static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF8D6E63);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The image picker the screen opened returns these pictures, as when the user picks them. */
    protected static Activity pick(Activity screen, Activity picker, String... paths) {
        Intent data = new Intent().putExtra("photos", new ArrayList<>(Arrays.asList(paths)));
        shadowOf(screen).receiveResult(picker.getIntent(), Activity.RESULT_OK, data);
        settle();
        return AppHost.follow(screen);
    }
}
