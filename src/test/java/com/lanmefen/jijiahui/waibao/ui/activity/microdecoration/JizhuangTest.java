/*
 * Tests of the unpaid-contract reminder that sign-in shows on the decoration tab. With one unpaid
 * contract the dialog's pay button opens payment for contract 101. With several it opens the
 * contract list, and ignore closes the dialog and starts nothing.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model.CheckNoPayBean;
import com.lanmefen.stubhost.AppHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reminder of unpaid contracts on the decoration tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JizhuangTest extends MicroTestCase {

    @Test
    public void aUnpaidContractReminderLeadsToPayment() throws Exception {
        Activity main = signIn();
        // Settles so the unpaid check finishes and the dialog is shown before the test reads it.
        settle();
        PayTipDialog tip = (PayTipDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // These are the exact texts found in the dialog's window.
        assertEquals("[您还有待支付的合同, 忽略, 去支付]", AppHost.texts(tip.getWindow().getDecorView()).toString());
        Activity pay = click(main, tip.findViewById(R.id.btn_confirm));
        assertFalse(tip.isShowing());
        assertEquals(PayPrepareActivity.class, pay.getClass());
        assertEquals(101, pay.getIntent().getIntExtra("contractId", 0));
        assertTrue(texts(pay), texts(pay).contains("中期款"));
    }

    @Test
    public void severalUnpaidContractsOpenTheListAndIgnoreOpensNothing() {
        Activity main = signIn();
        PayTipDialog tip = PayTipDialog.Builder(main).build();
        // A count of 2 takes the several-contracts branch, and Gson's lenient default parsing
        // accepts the unquoted keys.
        tip.setCheckNoPayBean(new Gson().fromJson("{hasOrder:true,OrderCount:2}", CheckNoPayBean.class));
        tip.show();
        tip.findViewById(R.id.btn_confirm).performClick();
        // getNextStartedActivity also removes the intent it returns, so the later null proves
        // ignore started nothing.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContractListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("from", -1));

        tip.show();
        tip.findViewById(R.id.btn_cancel).performClick();
        assertFalse(tip.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
