/*
 * Checks that the Me tab shows the signed-in user's name and phone, and that each shortcut opens
 * its screen. The three contract shortcuts share one list screen and are told apart by its from
 * extra.
 */
package com.lanmefen.jijiahui.ui.fragment;

import android.app.Activity;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.AfterSaleCaseListActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.ContractListActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.MyOrderActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.MyCollectActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MeFragmentTest extends AppTestCase {

    @Test
    public void headerShowsTheUserAndShortcutsOpenTheirScreens() {
        Activity main = signIn();
        click(main, R.id.nav_me);
        // The name and the phone sit on separate lines of the header.
        assertTrue(texts(main).contains("张先生\n13800000000"));
        // Pairs of shortcut id and expected from extra, read two at a time: ll_hetong gives 0,
        // ll_shigong gives 1 and ll_jindu gives 3.
        int[] contracts = {R.id.ll_hetong, 0, R.id.ll_shigong, 1, R.id.ll_jindu, 3};
        for (int i = 0; i < contracts.length; i += 2) {
            Activity list = click(main, contracts[i]);
            assertEquals(ContractListActivity.class, list.getClass());
            assertEquals(contracts[i + 1], list.getIntent().getIntExtra("from", -1));
        }
        assertEquals(MyOrderActivity.class, click(main, R.id.ll_yuyue).getClass());
        assertEquals(MyCollectActivity.class, click(main, R.id.ll_shoucang).getClass());
        assertEquals(AfterSaleCaseListActivity.class, click(main, R.id.ll_shouhou).getClass());
    }
}
