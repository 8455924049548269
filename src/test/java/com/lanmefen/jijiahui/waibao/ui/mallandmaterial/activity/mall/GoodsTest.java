/*
 * Exercises the goods screens: the paged and searchable goods list, the details screen with its
 * linked page, parameter tab and picture gallery, and collecting. It also covers a missing sold
 * count, a hidden price and an unknown goods code. Details are opened by a launch call followed
 * through AppHost.follow. collectButton does this for goods M1001 on each call, so each call reads
 * freshly loaded state.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall;

import android.Manifest;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.CheckPicActivity;
import com.lanmefen.stubhost.AppHost;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsTest extends AppTestCase {

    /** S3: the goods list pages on at its end, and a keyword filters it. */
    @Test
    public void goodsListPagesOnAndFiltersByKeyword() throws Exception {
        Activity login = logIn();
        GoodsListActivity.launch(login, -1, 0);
        Activity list = AppHost.follow(login);
        RecyclerView rows = ((XRecyclerContentLayout) list.findViewById(R.id.goods_list_recyclerLayout)).getRecyclerView();
        // The first page holds 20 goods; scrolling far past the end loads the next page, which
        // adds one, for 21.
        assertEquals(20, rows.getAdapter().getItemCount());
        rows.scrollBy(0, 100000);
        AppHost.settle();
        assertEquals(21, rows.getAdapter().getItemCount());

        TextView edit = list.findViewById(R.id.toolbar_searchEdit);
        edit.setText("木地板");
        // A keyword search replaces the list with the two matching goods.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
        AppHost.shoot(list);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(texts(list), texts(list).contains("胡桃木实木地板"));
    }

    /** S4: details show the goods, the detail page of its link, its parameter rows and its pictures full screen. */
    @Test
    public void goodsDetailsShowTheLinkedPageParametersAndGallery() throws Exception {
        // Storage permissions are granted before the details open, so the screen runs as if the
        // user had allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity login = logIn();
        GoodsDetailsActivity.launch(login, "M1001");
        Activity details = AppHost.follow(login);
        String shown = texts(details);
        assertTrue(shown, shown.contains("橡木实木地板") && shown.contains("268") && shown.contains("已售 35"));
        // The description WebView is expected to have loaded the goods' own page address, read
        // back through its shadow.
        assertEquals("http://img.company.example/desc/m1001.html",
                shadowOf((WebView) details.findViewById(R.id.one_webview)).getLastLoadedUrl());

        ((RadioGroup) details.findViewById(R.id.tabGroup)).getChildAt(1).performClick();
        // After the switch to the second tab, the parameter rows show brand and size.
        AppHost.settle();
        AppHost.shoot(details);
        shown = texts(details);
        assertTrue(shown, shown.contains("品牌：森林家") && shown.contains("规格：910×125×18mm"));

        // The banner's first child is its ViewPager; its first page opens the full-screen gallery,
        // whose pager holds both pictures.
        ViewPager pictures = (ViewPager) ((ViewGroup) details.findViewById(R.id.banner)).getChildAt(0);
        Activity gallery = click(details, pictures.getChildAt(0));
        assertEquals(CheckPicActivity.class, gallery.getClass());
        assertEquals(2, ((ViewPager) gallery.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    /** S5: collecting and un-collecting goods is kept by the server and shown when the goods is opened again. */
    @Test
    public void collectAndUncollectGoods() {
        Activity login = logIn();
        assertEquals("加入收藏", collectButton(login).getText().toString());
        collectButton(login).performClick();
        AppHost.settle();
        assertEquals("已收藏", collectButton(login).getText().toString());
        // A freshly opened screen shows the collection kept. Un-collecting on it updates that
        // button at once, and a further fresh screen confirms the change.
        TextView again = collectButton(login);
        assertEquals("已收藏", again.getText().toString());
        again.performClick();
        AppHost.settle();
        assertEquals("加入收藏", again.getText().toString());
        assertEquals("加入收藏", collectButton(login).getText().toString());
    }

    /** Nothing sold hides the count, a hidden price hides the price, and an unknown code shows the server's message. */
    @Test
    public void detailsHideAnEmptySoldCountAndAHiddenPriceAndReportUnknownGoods() {
        Activity login = logIn();
        // Goods M2101, opened with the extra argument 1, shows no sold text and keeps the price
        // layout off screen.
        GoodsDetailsActivity.launch(login, "M2101", 1);
        Activity details = AppHost.follow(login);
        assertTrue(texts(details).contains("恒温花洒套装"));
        assertFalse(texts(details).contains("已售"));
        assertFalse(details.findViewById(R.id.material_rmb_layout).isShown());

        // An unknown code shows the server's error text as a toast.
        GoodsDetailsActivity.launch(login, "M9999");
        AppHost.follow(login);
        assertEquals("数据不存在", toast());
    }

    private static TextView collectButton(Activity from) {
        GoodsDetailsActivity.launch(from, "M1001");
        return AppHost.follow(from).findViewById(R.id.material_join_collection);
    }
}
