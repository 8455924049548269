package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.juzhuang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhizhuang.ZhiZhuangActivity;
import com.lanmefen.stubhost.AppHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JuzhuangTest extends AppTestCase {

    static void tap(Activity a, View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = a.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.settle();
    }

    static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        AppHost.settle();
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void explore() throws Exception {
        Activity main = signIn();
        Activity jz = open(main, main.findViewById(R.id.jz_ll));
        AppHost.shoot(jz);
        RecyclerView pk = jz.findViewById(R.id.recycler2);
        ViewGroup add = row(pk, 0).findViewById(R.id.addwidget);
        click(jz, add.getChildAt(2));
        click(jz, add.getChildAt(2));
        add = row(pk, 2).findViewById(R.id.addwidget);
        click(jz, add.getChildAt(2));
        click(jz, R.id.car_mainfl);
        AppHost.shoot(jz);
        click(jz, R.id.car_order);
        Dialog d = ShadowDialog.getLatestDialog();
        ((android.widget.TextView) d.findViewById(R.id.customerAccount)).setText("13900000000");
        ((android.widget.TextView) d.findViewById(R.id.customerName)).setText("张先生");
        ((android.widget.TextView) d.findViewById(R.id.address)).setText("幸福路1号");
        d.findViewById(R.id.order).performClick();
        AppHost.settle();
        AppHost.settle();
        System.out.println("[out] toast " + toast() + " page " + ((ViewPager) jz.findViewById(R.id.viewpager)).getCurrentItem());
        AppHost.shoot(jz);
        RecyclerView sc = jz.findViewById(R.id.jz_scheme);
        Activity order = open(jz, row(sc, 0).findViewById(R.id.view_details));
        AppHost.shoot(order);
        back(order, jz);
        Activity sign = open(jz, row(sc, sc.getAdapter().getItemCount() - 1).findViewById(R.id.solution_action));
        AppHost.shoot(sign);
        System.out.println("[out] toast " + toast() + " flag " + sign.getIntent().getIntExtra("flag", 0));
        back(sign, jz);
        back(jz, main);

        Activity rz = open(main, main.findViewById(R.id.rz_ll));
        AppHost.shoot(rz);
        RecyclerView right = rz.findViewById(R.id.rec_right);
        Activity detail = open(rz, row(right, 1).findViewById(R.id.click));
        AppHost.shoot(detail);
        click(detail, R.id.btn_confirm);
        d = ShadowDialog.getLatestDialog();
        ((android.widget.TextView) d.findViewById(R.id.customerAccount)).setText("13900000000");
        ((android.widget.TextView) d.findViewById(R.id.customerName)).setText("张先生");
        ((android.widget.TextView) d.findViewById(R.id.address)).setText("幸福路1号");
        d.findViewById(R.id.order).performClick();
        AppHost.settle();
        System.out.println("[out] toast " + toast() + " finishing " + detail.isFinishing());
        back(detail, rz);
        AppHost.shoot(rz);
        ((ViewPager) rz.findViewById(R.id.viewpager)).setCurrentItem(0);
        AppHost.settle();
        tap(rz, row(right, 2).findViewById(R.id.name));
        await(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity rooms = AppHost.follow(rz);
        AppHost.shoot(rooms);
        RecyclerView rl = rooms.findViewById(R.id.rz_room_list);
        click(rooms, row(rl, 0).findViewById(R.id.add));
        click(rooms, R.id.confirm);
        d = ShadowDialog.getLatestDialog();
        ((android.widget.TextView) d.findViewById(R.id.customerAccount)).setText("13900000000");
        ((android.widget.TextView) d.findViewById(R.id.customerName)).setText("张先生");
        ((android.widget.TextView) d.findViewById(R.id.address)).setText("幸福路1号");
        d.findViewById(R.id.order).performClick();
        AppHost.settle();
        System.out.println("[out] toast " + toast() + " finishing " + rooms.isFinishing());
        back(rooms, rz);
        AppHost.shoot(rz);
        back(rz, main);

        Activity zhi = start(new Intent(main, ZhiZhuangActivity.class));
        AppHost.shoot(zhi);
        pk = zhi.findViewById(R.id.recycler2);
        add = row(pk, 0).findViewById(R.id.addwidget);
        click(zhi, add.getChildAt(2));
        AppHost.shoot(zhi);
        ((ViewPager) zhi.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppHost.settle();
        AppHost.shoot(zhi);
        RecyclerView zs = zhi.findViewById(R.id.zhizhuang_scheme);
        Activity zo = open(zhi, row(zs, 0).findViewById(R.id.view_details));
        AppHost.shoot(zo);
    }
}
