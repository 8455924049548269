/*
 * Tests the receipts screen from the Me tab: its tabs of project receipts and invoices, viewing a
 * receipt picture large, opening and sending an invoice, and applying for one when the stub holds
 * none. page() finds a tab's view by fragment type among the support fragment manager's fragments,
 * row() takes a RecyclerView row by position, and invoices() reads PHONE's invoice array from the
 * stub's receipts.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.ui.fragment.InvoiceFragment;
import com.lanmefen.jijiahui.ui.fragment.ProjectReceiptFragment;
import com.lanmefen.jijiahui.waibao.ui.view.bigimageview.ShowBigImageContainer;
import com.lanmefen.stubhost.AppHost;
import com.lanmefen.stubserver.CoreApi;
import com.lanmefen.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShoujuTest extends AppTestCase {

    private Activity receipts() {
        Activity main = signIn();
        click(main, R.id.nav_me);
        return click(main, R.id.ll_receipt);
    }

    private static View page(Activity screen, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Fails the test with the fragment's class name when no fragment of that type is attached.
        throw new AssertionError(type.getSimpleName());
    }

    private static View row(View page, int position) {
        return ((RecyclerView) page.findViewById(R.id.rv)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static JsonArray invoices() {
        return StubServer.get().module(CoreApi.class).receipts.getAsJsonObject(PHONE).getAsJsonArray("invoices");
    }

    @Test
    public void receiptsAndInvoicesComeInThreeTabs() throws Exception {
        Activity receipts = receipts();
        assertEquals(ShoujuActivity.class, receipts.getClass());
        AppHost.shoot(receipts);
        assertTrue(texts(receipts).contains("首期款：20000"));
        View project = page(receipts, ProjectReceiptFragment.class);
        View picture = null;
        // Walks the rows until one whose layout contains shouju_img; rows without it return null
        // and the loop moves on.
        for (int i = 0; picture == null; i++) {
            picture = row(project, i).findViewById(R.id.shouju_img);
        }
        Activity big = click(receipts, picture);
        assertEquals(ShowBigImageContainer.class, big.getClass());
        // The picture's URL reaches ShowBigImageContainer as the first entry of the "list" extra.
        assertEquals("http://img.company.example/receipt1.jpg", big.getIntent().getStringArrayListExtra("list").get(0));

        // The tab layout's third child (index 2) is the invoice tab.
        click(receipts, ((ViewGroup) receipts.findViewById(R.id.tl_6)).getChildAt(2));
        View invoicePage = page(receipts, InvoiceFragment.class);
        // The apply button stays hidden while invoices exist.
        assertTrue(!invoicePage.findViewById(R.id.apply_invoice).isShown());
        Activity invoice = click(receipts, row(invoicePage, 0));
        assertEquals(InvoiceActivity.class, invoice.getClass());
        assertTrue(texts(invoice).contains("发票号码：FP0001"));
        click(invoice, R.id.send);
        assertEquals("发送成功！", toast());
    }

    @Test
    public void withoutInvoicesOneCanBeAppliedFor() {
        // An empty invoice array, set before the screen opens, makes the apply button show.
        StubServer.get().module(CoreApi.class).receipts.getAsJsonObject(PHONE).add("invoices", new JsonArray());
        Activity receipts = receipts();
        click(receipts, ((ViewGroup) receipts.findViewById(R.id.tl_6)).getChildAt(2));
        View apply = page(receipts, InvoiceFragment.class).findViewById(R.id.apply_invoice);
        assertTrue(apply.isShown());
        click(receipts, apply);
        assertEquals("申请成功！", toast());
        // Applying adds exactly one invoice to the stub, with status 0.
        assertEquals(1, invoices().size());
        assertEquals(0, ((JsonObject) invoices().get(0)).get("status").getAsInt());
    }
}
