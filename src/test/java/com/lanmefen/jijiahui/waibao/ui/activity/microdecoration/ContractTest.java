/*
 * Robolectric tests of micro-decoration contracts: the list under the Me tab, signing an unsigned
 * contract, and the budget and payment stages of a signed one. unsignedContract and signedContract
 * start the two contract screens with the extras the list sends: contract 102 with appointment 2,
 * and contract 101 with appointment 1. The appointment extra goes under appointmentId for one
 * screen and appointId for the other. Web pages are checked by the URL they load, and the signed
 * page also by its text.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.app.Activity;
import android.content.Intent;

import com.lanmefen.jijiahui.R;
import com.lanmefen.stubhost.AppHost;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Contracts: my contracts, signing, the budget and the payment stages. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContractTest extends MicroTestCase {

    /** ContractActivity as the contract list opens it for the unsigned contract. */
    private Activity unsignedContract() {
        signIn();
        return start(intent(ContractActivity.class).putExtra("iscustomization", 0)
                .putExtra("contractId", 102).putExtra("appointmentId", 2));
    }

    /** ContractOrderActivity as the contract list opens it for the signed contract. */
    private Activity signedContract() {
        signIn();
        return start(intent(ContractOrderActivity.class).putExtra("contractId", 101)
                .putExtra("iscustomization", 0).putExtra("appointId", 1));
    }

    @Test
    public void aMyContractsLeadToPaymentOrSigning() throws Exception {
        Activity list = click(tab(R.id.nav_me), R.id.ll_hetong);
        // Row 0 is the signed contract under construction, and row 1 is the one still to sign.
        assertTrue(texts(list), texts(list).contains("施工中") && texts(list).contains("我要签约"));
        AppHost.shoot(list);
        Activity signed = click(list, row(list, R.id.rlv_list, 0));
        assertEquals(ContractOrderActivity.class, signed.getClass());
        assertEquals(101, signed.getIntent().getIntExtra("contractId", 0));
        Activity unsigned = click(list, row(list, R.id.rlv_list, 1));
        assertEquals(ContractActivity.class, unsigned.getClass());
        assertEquals(102, unsigned.getIntent().getIntExtra("contractId", 0));
    }

    @Test
    public void signAContract() throws Exception {
        Activity sign = unsignedContract();
        assertTrue(texts(sign), texts(sign).contains("微装合同") && texts(sign).contains("¥2723.91")
                && texts(sign).contains("张三"));
        assertEquals("http://api.example/micro/agreement.html", webUrl(click(sign, R.id.tv_service_agreement)));
        // Ticks the agreement box, which signing checks first.
        click(sign, R.id.iv_select);
        type(sign, R.id.ed_idcard, "110101199001011234");
        Activity picker = click(sign, R.id.iv_upload0);
        assertEquals(PhotoSelectorActivity.class, picker.getClass());
        // Each ID photo is picked separately, one picture per picker.
        assertEquals(1, picker.getIntent().getIntExtra("limit", 0));
        pick(sign, picker, picture("front"));
        pick(sign, click(sign, R.id.iv_upload1), picture("back"));
        // Both ID photo views are enabled once their pictures are set.
        assertTrue(sign.findViewById(R.id.iv_sfz0).isEnabled() && sign.findViewById(R.id.iv_sfz1).isEnabled());
        AppHost.shoot(sign);

        // Confirming opens the web signing page for contract 102 and finishes the sign screen.
        Activity web = click(sign, R.id.btn_ok);
        assertTrue(sign.isFinishing());
        String url = webUrl(web);
        assertEquals("http://api.example/micro/sign.html?contractId=102", url);
        // The signed page carries the contract's name and the ID number typed above.
        assertTrue(page(url).contains("签约人：张三　身份证：110101199001011234"));
    }

    @Test
    public void signingChecksAgreementIdAndPhotos() {
        Activity sign = unsignedContract();
        // The checks run agreement, then ID number, then front photo. Each fix moves on to the
        // next toast, and the screen stays open throughout.
        click(sign, R.id.btn_ok);
        assertEquals("请阅读用户协议并确认！", toast());
        click(sign, R.id.iv_select);
        click(sign, R.id.btn_ok);
        assertEquals("身份证号码不可为空", toast());
        type(sign, R.id.ed_idcard, "110101199001011234");
        click(sign, R.id.btn_ok);
        assertEquals("请上传身份证正面", toast());
        assertTrue(!sign.isFinishing());
    }

    @Test
    public void budgetOfAContract() throws Exception {
        Activity budget = click(signedContract(), R.id.ll_budget_content);
        assertEquals(BudgetListActivity.class, budget.getClass());
        String shown = texts(budget);
        // The texts checked are the totals, a room name, a material line, and a room's area with
        // its unit.
        assertTrue(shown, shown.contains("8637.0元") && shown.contains("9885.05元") && shown.contains("厨房")
                && shown.contains("M2101-墙面砖")
                && shown.contains("主卫\n5.0㎡"));
        AppHost.shoot(budget);
    }

    @Test
    public void paymentStagesOfAContract() throws Exception {
        Activity order = signedContract();
        String shown = texts(order);
        // Each stage is one block of lines: the first reads as paid and the middle one as due.
        assertTrue(shown, shown.contains("首期款\n4842.52元\n2026-10-16\n已付") && shown.contains("中期款\n3874.02元/0.0元\n待付"));
        assertEquals("http://api.example/micro/contract.html?contractId=101", webUrl(click(order, R.id.ll_contract_content)));
        Activity pay = click(order, R.id.btn_go_pay);
        // Paying starts from the due middle stage.
        assertEquals(PayPrepareActivity.class, pay.getClass());
        assertTrue(texts(pay).contains("中期款"));
    }
}
