/*
 * Robolectric tests for the smart-home screen, entered through zhizhuang, which signs in, opens
 * zhz_ll and waits for the project list's adapter; one test adds a project to the cart, the other
 * opens bookings from the schemes tab.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhizhuang;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.ui.activity.ZzOrderActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.DecorationTestCase;
import com.lanmefen.stubhost.AppHost;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZhizhuangTest extends DecorationTestCase {

    private Activity zhizhuang() {
        Activity main = signIn();
        Activity zhi = open(main, main.findViewById(R.id.zhz_ll));
        // Rows of recycler2 are read only after it has an adapter.
        await(() -> ((RecyclerView) zhi.findViewById(R.id.recycler2)).getAdapter() != null);
        return zhi;
    }

    @Test
    public void smartProjectsGoIntoTheCart() throws Exception {
        Activity zhi = zhizhuang();
        assertTrue(zhi instanceof ZhiZhuangActivity);
        assertTrue(texts(zhi), texts(zhi).contains("智能灯光套装") && texts(zhi).contains("¥2300.00"));
        RecyclerView projects = zhi.findViewById(R.id.recycler2);
        // The third child of row 0's addwidget adds the project; the cart then shows its price and
        // a count of 1.
        click(zhi, ((ViewGroup) row(projects, 0).findViewById(R.id.addwidget)).getChildAt(2));
        AppHost.shoot(zhi);
        String cart = texts(zhi.findViewById(R.id.car_mainfl));
        assertTrue(cart, cart.contains("¥2300.00") && cart.contains("1"));
        assertTrue(texts(zhi.findViewById(R.id.car_recyclerview)).contains("智能灯光套装"));
    }

    @Test
    public void schemesOpenTheWholeHouseBookings() throws Exception {
        Activity zhi = zhizhuang();
        // Tab child 1 shows the schemes; row 0's details button opens the bookings screen.
        click(zhi, ((ViewGroup) zhi.findViewById(R.id.tab)).getChildAt(1));
        Activity bookings = open(zhi, row((RecyclerView) zhi.findViewById(R.id.zhizhuang_scheme), 0).findViewById(R.id.view_details));
        assertTrue(bookings instanceof ZzOrderActivity);
        await(() -> texts(bookings).contains("已接单"));
        AppHost.shoot(bookings);
        assertTrue(texts(bookings), texts(bookings).contains("2026-11-02 10:05") && texts(bookings).contains(PHONE));
    }
}
