/*
 * Exercises the bill list from the Me tab against bills held in the stub's CoreApi. Each row shows
 * a pay, complete or cancel control depending on its bill's status. The tests open details and the
 * receipt picture, cancel a payment under way, handle an ERP cancel reply without data, and walk
 * the checkout from a failed payment to the result screen. status(id) reads the stub's record
 * directly, so a test can see what the app's requests changed.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.PayActivity;
import com.lanmefen.jijiahui.waibao.ui.view.bigimageview.ShowBigImageContainer;
import com.lanmefen.stubhost.AppHost;
import com.lanmefen.stubserver.CoreApi;
import com.lanmefen.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayListTest extends AppTestCase {

    private Activity bills() {
        Activity main = signIn();
        click(main, R.id.nav_me);
        return click(main, R.id.ll_pay);
    }

    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int status(int id) {
        // Bill ids start at 1 while the JsonArray starts at 0, so status(3) reads bills.get(2),
        // the bill behind row 2.
        JsonObject bill = StubServer.get().module(CoreApi.class).bills.get(id - 1).getAsJsonObject();
        return bill.get("status").getAsInt();
    }

    @Test
    public void billsShowTheirStatusDetailsAndCancelAPaymentUnderWay() throws Exception {
        Activity bills = bills();
        assertEquals(PayListActivity.class, bills.getClass());
        AppHost.shoot(bills);
        // Rows 0, 1 and 2 show pay, complete and cancel respectively.
        assertTrue(row(bills, 0).findViewById(R.id.pay).isShown());
        assertTrue(row(bills, 1).findViewById(R.id.complete).isShown());
        assertTrue(row(bills, 2).findViewById(R.id.cancle).isShown());

        Activity details = click(bills, row(bills, 1).findViewById(R.id.details));
        assertEquals(PayDetailActivity.class, details.getClass());
        assertTrue(texts(details).contains("上门测量"));
        assertEquals(ShowBigImageContainer.class, click(details, R.id.receipt).getClass());

        // Cancelling row 2 sets bill 3's status to 0 in the stub, and the row swaps its cancel
        // control for pay.
        click(bills, row(bills, 2).findViewById(R.id.cancle));
        assertEquals(0, status(3));
        assertTrue(row(bills, 2).findViewById(R.id.pay).isShown());
        assertTrue(!row(bills, 2).findViewById(R.id.cancle).isShown());
    }

    @Test
    public void aCancelAnsweredWithoutDataStillRefreshesTheBill() {
        Activity bills = bills();
        // The ERP answers a cancel with status true and no data.
        StubServer.get().erp("unionpay/cancel", req -> {
            StubServer.get().module(CoreApi.class).bills.get(2).getAsJsonObject().addProperty("status", 0);
            return null;
        });
        click(bills, row(bills, 2).findViewById(R.id.cancle));
        assertTrue(row(bills, 2).findViewById(R.id.pay).isShown());
        assertTrue(!row(bills, 2).findViewById(R.id.cancle).isShown());
    }

    @Test
    public void payingAnswersUnpaidAndAPaidAnswerShowsTheResult() {
        Activity bills = bills();
        Activity pay = click(bills, row(bills, 0).findViewById(R.id.pay));
        assertEquals(PayActivity.class, pay.getClass());
        assertTrue(texts(pay).contains("设计费"));
        click(pay, R.id.btn_go_pay);
        // The first payment attempt ends in the failure toast, and bill 1 keeps status 2.
        assertEquals("支付失败", toast());
        assertEquals(2, status(1));

        // WeChat tells the checkout the payment went through (only a test can make it say so).
        ReflectionHelpers.callInstanceMethod(pay, "onNewIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra("msg", "成功")));
        // AppHost.follow returns the activity that the checkout started after the success message.
        Activity result = AppHost.follow(pay);
        assertEquals(PaymentResultActivity.class, result.getClass());
        assertTrue(texts(result).contains("支付结果"));
    }
}
