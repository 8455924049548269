package com.tuya.smart.homepage;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.home.sdk.TuyaCloud;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreTest extends AppTestCase {

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static View card(View nameView) {
        View v = nameView;
        while (v.getId() != R.id.cv_dev_item && v.getId() != R.id.cv_multi_item) {
            v = (View) v.getParent();
        }
        return v;
    }

    void step(String name, Activity a) {
        try {
            System.out.println("=== " + name);
            AppHost.shoot(a);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    static View findStart(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findStart(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    interface Step { void run() throws Exception; }

    void tryit(String name, Step s) {
        System.out.println("=== " + name);
        try {
            s.run();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    Activity main;

    @Test
    public void explore() throws Exception {
        main = signIn();
        final View decor = main.getWindow().getDecorView();
        tryit("func", () -> {
            View light = card(find(decor, "客厅灯"));
            View func = light.findViewById(R.id.tv_dev_func);
            System.out.println("func shown " + func.isShown() + " tag " + func.getTag());
            func.performClick();
            AppHost.settle();
            light = card(find(decor, "客厅灯"));
            View fl = light.findViewById(R.id.fl_dev_func);
            System.out.println("fl vis " + fl.getVisibility() + " children " + ((ViewGroup) fl).getChildCount() + " " + AppHost.texts(fl));
            step("func", main);
            View mode = findStart(decor, "模式");
            System.out.println("mode view " + mode);
            mode.performClick();
            AppHost.settle();
            System.out.println("dialog " + ShadowDialog.getLatestDialog());
            View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            System.out.println(AppHost.texts(d));
            View colour = find(d, "colour");
            colour.performClick();
            AppHost.settle();
            System.out.println("light dps " + TuyaCloud.getInstance().getDevice("vdevo_light_01").getDps());
            ShadowDialog.getLatestDialog().dismiss();
            AppHost.settle();
            System.out.println(AppHost.texts(card(find(decor, "客厅灯"))));
        });
        tryit("popup style", () -> {
            click(main, R.id.iv_room_set);
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View grid = find(pop.getContentView(), "宫格显示");
            ((View) grid.getParent()).performClick();
            AppHost.settle();
            step("grid", main);
        });
        tryit("popup order", () -> {
            click(main, R.id.iv_room_set);
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View v = find(pop.getContentView(), "设备排序");
            Activity a = click(main, (View) v.getParent());
            step("order", a);
            if (a != main) a.finish();
        });
        tryit("popup room", () -> {
            click(main, R.id.iv_room_set);
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View v = find(pop.getContentView(), "房间管理");
            Activity a = click(main, (View) v.getParent());
            step("room", a);
            if (a != main) a.finish();
        });
        tryit("room page", () -> {
            View tab = find(decor, "卧室");
            click(main, tab);
            click(main, find(decor, "卧室"));
            step("room page", main);
            main.onBackPressed();
            AppHost.settle();
        });
        tryit("panel", () -> {
            click(main, find(decor, "所有设备"));
            Activity a = click(main, card(find(decor, "客厅灯")));
            step("panel", a);
            if (a != main) a.finish();
            a = click(main, card(find(decor, "门口摄像头")));
            step("camera", a);
            if (a != main) a.finish();
        });
        tryit("scene", () -> {
            Toolbar tb = main.findViewById(R.id.toolbar);
            tb.getMenu().performIdentifierAction(R.id.action_menu_scene, 0);
            AppHost.settle();
            Activity a = AppHost.follow(main);
            step("scene", a);
            Toolbar t2 = findToolbar(a.getWindow().getDecorView());
            System.out.println("nav icon " + t2.getNavigationIcon());
        });
        tryit("speech", () -> {
            Toolbar tb = main.findViewById(R.id.toolbar);
            tb.getMenu().performIdentifierAction(R.id.action_menu_speech, 0);
            AppHost.settle();
            Activity a = AppHost.follow(main);
            step("speech", a);
        });
    }

    static Toolbar findToolbar(View v) {
        if (v instanceof Toolbar) return (Toolbar) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Toolbar t = findToolbar(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
