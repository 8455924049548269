/*
 * Checks the whole-house package screen: adding projects to a cart, ordering them into a scheme
 * after a phone check, and opening saved schemes with their details and contracts. The juzhuang
 * helper signs in, opens the screen from the main page and waits until the project list has its
 * adapter, so each test starts from a loaded list. Rows are reached through row, and the cart
 * summary is read from car_mainfl.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.juzhuang;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.ui.activity.JzOrderActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.cloudlife.decoration.WebActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.ContractActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.DecorationTestCase;
import com.lanmefen.stubhost.AppHost;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JuzhuangTest extends DecorationTestCase {

    private Activity juzhuang() {
        Activity main = signIn();
        Activity jz = open(main, main.findViewById(R.id.jz_ll));
        await(() -> ((RecyclerView) jz.findViewById(R.id.recycler2)).getAdapter() != null);
        return jz;
    }

    /** The "+" (or, with index 0, the "−") of project i. */
    private static View add(Activity jz, int i, int button) {
        return ((ViewGroup) row((RecyclerView) jz.findViewById(R.id.recycler2), i).findViewById(R.id.addwidget)).getChildAt(button);
    }

    private static String cart(Activity jz) {
        return texts(jz.findViewById(R.id.car_mainfl));
    }

    @Test
    public void projectsGoIntoTheCart() throws Exception {
        Activity jz = juzhuang();
        assertTrue(texts(jz), texts(jz).contains("厨房橱柜翻新") && texts(jz).contains("¥3800.00"));
        // Two of project 0 and one of project 2 give three items and ¥9100.00. Removing one of
        // project 0 then leaves ¥5300.00, so project 0 costs 3800 and project 2 costs 1500.
        click(jz, add(jz, 0, 2));
        click(jz, add(jz, 0, 2));
        click(jz, add(jz, 2, 2));
        assertTrue(cart(jz), cart(jz).contains("3") && cart(jz).contains("¥9100.00"));
        // Tapping the cart summary opens the cart list, which must hold the project added from row
        // 2.
        click(jz, R.id.car_mainfl);
        AppHost.shoot(jz);
        assertTrue(texts(jz.findViewById(R.id.car_recyclerview)).contains("卫生间防水翻新"));
        click(jz, add(jz, 0, 0));
        assertTrue(cart(jz), cart(jz).contains("¥5300.00"));
        // Clearing asks first; accepting the dialog's positive button empties the cart.
        click(jz, R.id.car_clear);
        clickDialog(jz, DialogInterface.BUTTON_POSITIVE);
        assertTrue(cart(jz), cart(jz).contains("未选购商品"));
    }

    @Test
    public void orderingNeedsAPhoneAndShowsTheScheme() throws Exception {
        Activity jz = juzhuang();
        click(jz, add(jz, 0, 2));
        click(jz, add(jz, 0, 2));
        click(jz, R.id.car_order);
        // Ten digits are refused with a toast and the dialog stays open; eleven digits go through.
        order("1390000000");
        assertEquals("手机号码不正确！", toast());
        assertTrue(shownDialog().isShowing());
        order("13900000000");
        // A placed order switches the pager to its second page and empties the static cart adapter
        // on JuZhuangActivity.
        await(() -> ((ViewPager) jz.findViewById(R.id.viewpager)).getCurrentItem() == 1);
        assertTrue(JuZhuangActivity.carAdapter.getData().isEmpty());
        RecyclerView schemes = jz.findViewById(R.id.jz_scheme);
        // The scheme list for two of project 0 has six rows; the last carries the total and a
        // sign-contract action, which opens ContractActivity with flag 4.
        await(() -> schemes.getAdapter() != null && schemes.getAdapter().getItemCount() == 6);
        AppHost.shoot(jz);
        View foot = row(schemes, 5);
        assertTrue(texts(foot), texts(foot).contains("¥8219.40") && texts(foot).contains("签订合同"));
        Activity contract = open(jz, foot.findViewById(R.id.solution_action));
        assertTrue(contract instanceof ContractActivity);
        assertEquals(4, contract.getIntent().getIntExtra("flag", 0));
    }

    @Test
    public void mySchemesOpenTheirDetailsAndSignedContract() throws Exception {
        Activity jz = juzhuang();
        // Tab 1 shows the user's saved schemes.
        click(jz, ((ViewGroup) jz.findViewById(R.id.tab)).getChildAt(1));
        RecyclerView schemes = jz.findViewById(R.id.jz_scheme);
        await(() -> schemes.getAdapter() != null);
        AppHost.shoot(jz);
        Activity detail = open(jz, row(schemes, 0).findViewById(R.id.view_details));
        assertTrue(detail instanceof JzOrderActivity);
        // The details screen receives appointId 7 and, once loaded, totals ¥1622.25.
        assertEquals(7, detail.getIntent().getIntExtra("appointId", 0));
        await(() -> texts(detail).contains("合计"));
        assertTrue(texts(detail), texts(detail).contains("合计：¥1622.25"));
        back(detail, jz);
        View foot = row(schemes, 2);
        // The list prices the scheme as its detail does: management fee and tax included.
        assertTrue(texts(foot), texts(foot).contains("¥1622.25") && texts(foot).contains("查看合同"));
        // A signed scheme opens its contract as a web page whose url extra carries the same
        // appointId.
        Activity contract = open(jz, foot.findViewById(R.id.solution_action));
        assertTrue(contract instanceof WebActivity);
        assertEquals("https://erp.example/contract.html?appointId=7", contract.getIntent().getStringExtra("url"));
    }
}
