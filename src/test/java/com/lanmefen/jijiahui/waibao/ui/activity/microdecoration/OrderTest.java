/*
 * Covers the reservation list under Me. A user cancels a pending reservation and sees its state
 * change, a reservation that is not pending offers no cancel button, and a staff account sees
 * designer orders in the same entry.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.app.Activity;
import android.view.View;

import com.lanmefen.jijiahui.R;
import com.lanmefen.stubhost.AppHost;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My reservations, and the designer orders staff see instead. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderTest extends MicroTestCase {

    @Test
    public void aCancelAPendingReservation() throws Exception {
        Activity orders = click(tab(R.id.nav_me), R.id.ll_yuyue);
        assertEquals(MyOrderActivity.class, orders.getClass());
        assertTrue(AppHost.texts(row(orders, R.id.rlv_weizhuang_order_list, 0)).contains("待确认"));
        Activity detail = click(orders, row(orders, R.id.rlv_weizhuang_order_list, 0));
        assertTrue(texts(detail), texts(detail).contains("次卫/次卫翻新套餐/4㎡"));
        AppHost.shoot(detail);
        click(detail, R.id.cancel);
        // Cancelling closes the detail screen. back() returns to the list, whose first row now
        // reads 已取消.
        assertTrue(detail.isFinishing());
        assertEquals("预约已取消", toast());
        orders = back(detail, orders);
        assertTrue(AppHost.texts(row(orders, R.id.rlv_weizhuang_order_list, 0)).contains("已取消"));
    }

    @Test
    public void onlyPendingReservationsCanBeCancelled() {
        signIn();
        // appointId 2 is a reservation waiting to be signed, so its cancel button is gone.
        Activity detail = start(intent(MyOrderDetailActivity.class).putExtra("appointId", 2).putExtra("appointType", 0));
        assertTrue(texts(detail), texts(detail).contains("待签约"));
        assertEquals(View.GONE, detail.findViewById(R.id.cancel).getVisibility());
    }

    @Test
    public void staffSeeDesignerOrders() throws Exception {
        // This number signs in as staff, and ll_yuyue then lists stores and customers.
        Activity main = signIn("13900000000");
        Activity orders = click(click(main, R.id.nav_me), R.id.ll_yuyue);
        assertTrue(texts(orders), texts(orders).contains("樱花旗舰店") && texts(orders).contains("示例客户"));
        AppHost.shoot(orders);
    }
}
