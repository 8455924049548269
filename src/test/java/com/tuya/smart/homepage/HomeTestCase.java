package com.tuya.smart.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.stubhost.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's list, on a screen tall enough to lay out all of the seed home's rows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp-xhdpi")
public abstract class HomeTestCase extends AppTestCase {

    /** Signs in and lets the home list finish loading. */
    @Override
    protected Activity signIn() {
        Activity main = super.signIn();
        settle();
        return main;
    }

    /** The list of the room tab in front. */
    static RecyclerView page(Activity main) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object position = ReflectionHelpers.getField(pager.getChildAt(i).getLayoutParams(), "position");
            if ((int) position == pager.getCurrentItem()) {
                return (RecyclerView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page in front");
    }

    /** The names of the rows of the room tab in front, in order. */
    static List<String> names(Activity main) {
        List<String> names = new ArrayList<>();
        RecyclerView list = page(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_dev_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The row of the device or group named name in the room tab in front. */
    static View card(Activity main, String name) {
        RecyclerView list = page(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_dev_name);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + names(main));
    }

    /** Lets the app settle, the list's follow-up refresh (posted 500 ms later) included. */
    static void settle() {
        AppHost.settle();
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        AppHost.settle();
    }

    /** As click, the list's follow-up refresh included. */
    static Activity tap(Activity screen, View view) {
        view.performClick();
        settle();
        return AppHost.follow(screen);
    }

    /** Clicks a view, lets the app settle, and returns the screen it started, not yet shown. */
    static Intent open(View view) {
        view.performClick();
        settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
