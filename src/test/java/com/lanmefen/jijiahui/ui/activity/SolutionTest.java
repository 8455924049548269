/*
 * Robolectric tests that book a partial-decoration or soft-furnishing package through the ERP
 * client, then walk the app from sign-in to that booking's solution details and on to its contract
 * screen. booked runs first so the stub server holds the booking before the list loads. details
 * goes to the kind's second tab and opens the first row that carries a details view.
 * ordersAContract then checks that details screen and the contract screen it launches.
 */
package com.lanmefen.jijiahui.ui.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.net.erp_api.ErpHttpMethods;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.ContractActivity;
import com.lanmefen.stubhost.AppHost;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SolutionTest extends AppTestCase {

    /** A booking the user made earlier (the booking screens belong to the mall). */
    private static void booked(boolean partial, String order) {
        // The order JSON is sent as it is. partial picks the part-decoration booking call and
        // otherwise the soft-furnishing one. blockingFirst waits for the first reply, so the
        // booking is stored before any screen asks for it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), order);
        (partial ? ErpHttpMethods.getInstance().submitJzAppointmen(body) : ErpHttpMethods.getInstance().rzAppoint(body))
                .blockingFirst();
    }

    /** Opens a decoration kind's "我的方案" tab and the details of its first solution. */
    private Activity details(int kind, int list) {
        Activity main = signIn();
        click(main, R.id.nav_jizhuang);
        Activity kindScreen = click(main, kind);
        // Child 1 of the tab strip is the second tab, which the method's doc names as the
        // solutions tab.
        click(kindScreen, ((ViewGroup) kindScreen.findViewById(R.id.tab)).getChildAt(1));
        RecyclerView solutions = kindScreen.findViewById(list);
        // Rows without a details view are skipped and the first row that has one is opened. An
        // empty or detail-less list fails with an AssertionError.
        for (int i = 0; i < solutions.getAdapter().getItemCount(); i++) {
            View row = solutions.findViewHolderForAdapterPosition(i).itemView;
            View details = row.findViewById(R.id.view_details);
            if (details != null) {
                return click(kindScreen, details);
            }
        }
        throw new AssertionError("no solution");
    }

    private static void ordersAContract(Activity details) throws Exception {
        AppHost.shoot(details);
        assertTrue(texts(details), texts(details).contains("合计：¥"));
        Activity contract = click(details, R.id.order);
        assertEquals(ContractActivity.class, contract.getClass());
        assertEquals(4, contract.getIntent().getIntExtra("flag", 0));
        // The two defaults differ (0 against -1), so the check fails if either screen lacks its
        // booking id.
        assertEquals(details.getIntent().getIntExtra("appointId", 0), contract.getIntent().getIntExtra("appointmentId", -1));
        assertTrue(details.isFinishing());
    }

    @Test
    public void partialDecorationSolutionLeadsToItsContract() throws Exception {
        booked(true, "{\"customerAccount\":\"" + PHONE + "\",\"partDecorationCustomers\":[{\"packageBudgetTemplateId\":431,"
                + "\"partTypeCode\":\"CF\",\"number\":1,\"totalPrice\":3800}]}");
        Activity details = details(R.id.jz_ll, R.id.jz_scheme);
        assertEquals(JzOrderActivity.class, details.getClass());
        ordersAContract(details);
    }

    @Test
    public void softFurnishingSolutionLeadsToItsContract() throws Exception {
        booked(false, "{\"customerAccount\":\"" + PHONE + "\",\"softStyleId\":\"RZ01\"}");
        Activity details = details(R.id.rz_ll, R.id.rz_scheme);
        assertEquals(RzOrderActivity.class, details.getClass());
        ordersAContract(details);
    }
}
