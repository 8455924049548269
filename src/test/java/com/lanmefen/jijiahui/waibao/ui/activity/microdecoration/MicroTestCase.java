package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.cloudlife.decoration.WebActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the decoration (微装) screens. */
public abstract class MicroTestCase extends AppTestCase {

    /** Signs in, lets the unpaid-contract reminder go, and opens the main screen's tab. */
    protected Activity tab(int navId) {
        Activity main = signIn();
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
}
