/*
 * Checks Me → 我的收藏. Each tab of the RadioGroup shows one collected item of its type, and tapping
 * that row opens the matching details screen. names and details are parallel arrays indexed by
 * tab, so tab 2 is 张设计师 with DesignerDetailActivity. The second test opens the collections screen
 * directly with MyCollectActivity.launch and un-collects an item from a designer's details screen.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.CaseDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.DesignerDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer.StudioDetailActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.ArticleDetailsActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.mall.GoodsDetailsActivity;
import com.lanmefen.stubhost.AppHost;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCollectActivityTest extends AppTestCase {

    /** C1: Me → 我的收藏 lists each type of collection in its tab, and a row opens its details. */
    @Test
    public void myCollectionsListEachTypeInItsTabAndOpenTheirDetails() throws Exception {
        Activity main = click(signIn(), R.id.nav_me);
        Activity collect = click(main, R.id.ll_shoucang);
        assertEquals(MyCollectActivity.class, collect.getClass());
        RadioGroup tabs = collect.findViewById(R.id.tabGroup);
        // The RecyclerView is read once before the loop and reused after each tab click.
        RecyclerView rows = ((XRecyclerContentLayout) collect.findViewById(R.id.recyclerLayout)).getRecyclerView();
        String[] names = {"胡桃木实木地板", "木言软装工作室", "张设计师", "如何挑选实木地板", "滨江新中式两居"};
        Class<?>[] details = {GoodsDetailsActivity.class, StudioDetailActivity.class, DesignerDetailActivity.class,
                ArticleDetailsActivity.class, CaseDetailActivity.class};
        for (int i = 0; i < names.length; i++) {
            click(collect, tabs.getChildAt(i));
            // A screenshot is taken only on the last tab, index 4.
            if (i == 4) {
                AppHost.shoot(collect);
            }
            // Each tab must hold exactly one item.
            assertEquals(1, rows.getAdapter().getItemCount());
            assertTrue(texts(collect), texts(collect).contains(names[i]));
            // Tapping row 0 returns the details screen, and its texts must include the same name
            // as the row.
            Activity detail = tap(collect, rows, 0);
            assertEquals(details[i], detail.getClass());
            assertTrue(texts(detail), texts(detail).contains(names[i]));
        }
    }

    /** Un-collecting in a details screen opened from my collections closes it. */
    @Test
    public void uncollectingInDetailsOpenedFromMyCollectionsClosesThem() {
        Activity login = logIn();
        // launch starts the collections screen from the login screen, and follow returns it.
        MyCollectActivity.launch(login);
        Activity collect = AppHost.follow(login);
        // Tab 2 is the designers tab, matching the arrays in the first test.
        click(collect, ((RadioGroup) collect.findViewById(R.id.tabGroup)).getChildAt(2));
        Activity designer = tap(collect, ((XRecyclerContentLayout) collect.findViewById(R.id.recyclerLayout)).getRecyclerView(), 0);
        click(designer, R.id.material_join_collection);
        // Un-collecting finishes the designer screen and shows 取消成功.
        assertTrue(designer.isFinishing());
        assertEquals("取消成功", toast());
    }
}
