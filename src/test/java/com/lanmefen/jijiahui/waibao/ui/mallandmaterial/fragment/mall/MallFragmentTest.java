/*
 * Robolectric tests for the mall tab of the main screen. After signing in and opening the tab,
 * they check that each home block shows and that the banner, tabs, grids, labels and pictures open
 * the expected screen class, often checking a name, a text or a materialCode extra too.
 * currentPage finds the banner page in view and names reads the goods names of a list screen in
 * "[a, b]" form for exact comparison.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.fragment.mall;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.DesignerDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.DesignerHomeActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.StudioDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.ArticleDetailsActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.ArticleListActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.GoodsDetailsActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.GoodsListActivity;
import com.lanmefen.stubhost.AppHost;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MallFragmentTest extends AppTestCase {

    /** S1: every block of the mall home shows, and each tap opens the screen the code sends it to. */
    @Test
    public void mallHomeShowsItsBlocksAndTheirTapsOpenTheirScreens() throws Exception {
        Activity main = click(signIn(), R.id.nav_mall);
        AppHost.shoot(main);
        // The mall fragment's location client must be running once the tab is open; it is read
        // through the MallFragment singleton.
        assertTrue(MallFragment.getInstance().mLocationClient.isStarted());
        String home = texts(main);
        // Each block heading is checked on its own, with the block and the full text as the
        // failure message.
        for (String block : new String[]{"热销商品", "人气设计师", "推荐工作室", "软装攻略", "二十年专注实木地板", "更多商品"}) {
            assertTrue(block + " in " + home, home.contains(block));
        }

        // The banner opens on its second picture, a goods category (卫浴, type 21).
        ViewPager banner = main.findViewById(R.id.mall_viewpager);
        Activity list = click(main, currentPage(banner));
        assertEquals(GoodsListActivity.class, list.getClass());
        assertEquals("[恒温花洒套装]", names(list));

        // The 建材 tab lists the goods of type 11.
        list = click(main, R.id.ly_tab_menu_jiancai);
        assertEquals("[橡木实木地板, 胡桃木实木地板]", names(list));

        // Item 1 of the hot goods grid opens a goods detail showing "防滑仿古瓷砖".
        Activity goods = tap(main, (AdapterView<?>) main.findViewById(R.id.mall_hotgoods_grid), 1);
        assertEquals(GoodsDetailsActivity.class, goods.getClass());
        assertTrue(texts(goods).contains("防滑仿古瓷砖"));

        Activity designer = tap(main, (AdapterView<?>) main.findViewById(R.id.mall_designer_grid), 1);
        assertEquals(DesignerDetailActivity.class, designer.getClass());
        assertTrue(texts(designer).contains("张设计师"));

        AdapterView<?> studios = main.findViewById(R.id.mall_studio_grid);
        // Studio grid entries open different screens: index 0 a studio detail, index 2 a designer
        // detail.
        assertEquals(StudioDetailActivity.class, tap(main, studios, 0).getClass());
        assertEquals(DesignerDetailActivity.class, tap(main, studios, 2).getClass());

        Activity article = click(main, R.id.ruanzhuang_img_layout);
        assertEquals(ArticleDetailsActivity.class, article.getClass());
        assertTrue(texts(article).contains("小户型软装的五个技巧"));

        assertEquals(ArticleListActivity.class, click(main, R.id.mall_ruanzhuang_label).getClass());
        assertEquals(DesignerHomeActivity.class, click(main, R.id.mall_designer_label).getClass());
        list = click(main, R.id.mall_goods_label);
        // The list from the goods label is only checked to be non-empty.
        assertFalse(names(list).isEmpty());
        assertEquals(GoodsListActivity.class, click(main, R.id.dianpu_more).getClass());
    }

    /** A goods row of the raiders block and the recommended goods' picture open that goods. */
    @Test
    public void raidersGoodsAndTheRecommendedGoodsOpenTheirDetails() throws Exception {
        Activity main = click(signIn(), R.id.nav_mall);
        // Child 1 of the raiders goods list opens goods M3101, and the recommended picture opens
        // goods M1002.
        Activity goods = click(main, ((android.view.ViewGroup) main.findViewById(R.id.ruanzhuang_good_list)).getChildAt(1));
        assertEquals(GoodsDetailsActivity.class, goods.getClass());
        assertEquals("M3101", goods.getIntent().getStringExtra("materialCode"));
        goods = click(main, R.id.tuijian_img);
        assertEquals(GoodsDetailsActivity.class, goods.getClass());
        assertEquals("M1002", goods.getIntent().getStringExtra("materialCode"));
    }

    /**
     * The shown page is the child whose left edge equals the pager's scroll offset; if none lines
     * up, an AssertionError names that offset.
     */
    private static android.view.View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.view.View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no page at " + pager.getScrollX());
    }

    private static String names(Activity list) {
        android.support.v7.widget.RecyclerView rows = ((cn.droidlover.xrecyclerview.XRecyclerContentLayout)
                list.findViewById(R.id.goods_list_recyclerLayout)).getRecyclerView();
        java.util.List<String> names = new java.util.ArrayList<>();
        // Only rows attached to the RecyclerView are read, not every adapter item, and
        // List.toString joins them as "[a, b]" to match the strings compared above.
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((android.widget.TextView) rows.getChildAt(i).findViewById(R.id.material_name)).getText().toString());
        }
        return names.toString();
    }
}
