/*
 * Checks two ways to pay and the amount checks that run before PayActivity opens. One is a bill
 * from the Me tab and the other is an instalment started from PayPrepareActivity. Each payment
 * attempt here ends with the 支付失败 toast, and PayActivity stays in front with its button enabled
 * again.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.app.Activity;
import android.view.View;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.ui.activity.PayListActivity;
import com.lanmefen.stubhost.AppHost;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Paying: a contract instalment and a bill without a contract. Payment is never made here. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayTest extends MicroTestCase {

    /** PayPrepareActivity as the contract's 去支付 opens it. */
    private Activity prepare() {
        // Signs in first. Contract 101 with appointment 1 has 3874.02 due.
        signIn();
        return start(intent(PayPrepareActivity.class).putExtra("contractId", 101).putExtra("appointId", 1));
    }

    @Test
    public void aPayABillWithoutAContract() throws Exception {
        Activity bills = click(tab(R.id.nav_me), R.id.ll_pay);
        assertEquals(PayListActivity.class, bills.getClass());
        Activity pay = click(bills, row(bills, R.id.recyclerView, 0).findViewById(R.id.pay));
        assertEquals(PayActivity.class, pay.getClass());
        assertTrue(texts(pay), texts(pay).contains("设计费") && texts(pay).contains("2000.00元"));
        pay = click(pay, R.id.btn_go_pay);
        assertEquals("支付失败", toast());
        assertEquals(PayActivity.class, pay.getClass());
        AppHost.shoot(pay);
    }

    @Test
    public void payAContractInstalment() throws Exception {
        Activity prepare = prepare();
        // The due amount is the line that comes right after the 本次支付 label in the screen's text.
        assertEquals("3874.02", texts(prepare).split("本次支付\n")[1].split("\n")[0]);
        type(prepare, R.id.ed_price_pay, "1000");
        Activity pay = click(prepare, R.id.btn_go_pay);
        assertEquals(PayActivity.class, pay.getClass());
        // The typed 1000 comes back as 1000.0元, while the bill in the first test shows 2000.00元.
        assertTrue(texts(pay), texts(pay).contains("中期款") && texts(pay).contains("1000.0元"));
        pay = click(pay, R.id.btn_go_pay);
        assertEquals("支付失败", toast());
        assertEquals(PayActivity.class, pay.getClass());
        assertTrue(pay.findViewById(R.id.btn_go_pay).isEnabled());
    }

    @Test
    public void wechatPayIsAnsweredUnpaid() {
        Activity pay = click(prepare(), R.id.btn_go_pay);
        // Chooses WeChat payment instead, and click returns the same pay screen.
        click(pay, R.id.rl_weixin);
        assertEquals(pay, click(pay, R.id.btn_go_pay));
        assertEquals("支付失败", toast());
        assertTrue(pay.findViewById(R.id.btn_go_pay).isEnabled());
    }

    @Test
    public void amountMustBeGivenAndNotExceedWhatIsDue() {
        Activity prepare = prepare();
        // 5000 is above the 3874.02 due, so it is refused. After iv_edit, the empty amount is
        // refused with a different message, and neither attempt opens PayActivity.
        type(prepare, R.id.ed_price_pay, "5000");
        click(prepare, R.id.btn_go_pay);
        assertEquals("金额超出需要支付的范围了", toast());
        click(prepare, R.id.iv_edit);
        click(prepare, R.id.btn_go_pay);
        assertEquals("请填写付款金额", toast());
        assertEquals(PayPrepareActivity.class, AppHost.follow(prepare).getClass());
    }

    @Test
    public void decimalPointAloneIsNoAmount() {
        Activity prepare = prepare();
        // A decimal point on its own is refused as an invalid amount.
        type(prepare, R.id.ed_price_pay, ".");
        click(prepare, R.id.btn_go_pay);
        assertEquals("请填写正确的付款金额", toast());
        assertEquals(PayPrepareActivity.class, AppHost.follow(prepare).getClass());
    }
}
