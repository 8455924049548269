/*
 * Walks the designer section through the designer home, the designer and works lists with their
 * filter popups, and the designer, studio and case screens. It also covers likes, collections and
 * a booking that appears in my orders. Screens are reached by tapping views, or through open,
 * which runs a launch call and follows the activity it started. names reads list contents as row
 * names, and choose picks filter choices from the latest popup. Several tests reopen a screen
 * after an action to prove the change was kept and not only drawn on the current screen.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.designer;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.MyOrderActivity;
import com.lanmefen.stubhost.AppHost;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesignerTest extends AppTestCase {

    /** D1: the designer home shows studios and cases by kind; its banner, rows and "more" labels open their screens. */
    @Test
    public void designerHomeShowsStudiosAndCasesAndOpensTheirScreens() throws Exception {
        // From the signed-in main screen: the mall tab, then the designer label on the mall page.
        Activity home = click(click(signIn(), R.id.nav_mall), R.id.mall_designer_label);
        assertEquals(DesignerHomeActivity.class, home.getClass());
        AppHost.shoot(home);
        String shown = texts(home);
        for (String item : new String[]{"筑梦设计工作室", "小家局装工作室", "木言软装工作室", "阳光花园三居室", "新城厨房翻新", "滨江新中式两居"}) {
            assertTrue(item + " in " + shown, shown.contains(item));
        }
        // The banner widget's first child is its ViewPager; tapping the pager's first page opens a
        // studio.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.designer_banner)).getChildAt(0);
        assertEquals(StudioDetailActivity.class, click(home, banner.getChildAt(0)).getClass());
        assertEquals(CaseDetailActivity.class, tap(home, (RecyclerView) home.findViewById(R.id.recycler_soft_decoration_case), 0).getClass());
        Activity studio = tap(home, (RecyclerView) home.findViewById(R.id.recycler_micro_decoration_studio), 0);
        assertTrue(texts(studio).contains("小家局装工作室"));

        // Each "more" label opens a list of only its kind: the studio label lists one studio, the
        // soft-decoration label one case.
        Activity studios = click(home, R.id.rl_zhengzhuang_studio_label);
        assertEquals("[筑梦设计工作室]", names(studios, R.id.studio_name));
        Activity works = click(home, R.id.rl_soft_decoration_case_label);
        assertEquals("[滨江新中式两居]", names(works, R.id.case_name));
    }

    /** D2: the designer list filters by experience and style, sorts, and a second tap on a choice drops it. */
    @Test
    public void designerListFiltersByExperienceAndStyleAndSorts() throws Exception {
        Activity login = logIn();
        DesignerListActivity.launch(login, 211, null);
        Activity list = AppHost.follow(login);
        assertEquals("[王设计师, 张设计师]", names(list, R.id.designer_name));
        // Position 2 of the first filter keeps only 王设计师, and the filter's label takes the chosen
        // text.
        choose(list, R.id.screening1L, 2);
        AppHost.shoot(list);
        assertEquals("[王设计师]", names(list, R.id.designer_name));
        assertEquals("5年以上", ((TextView) list.findViewById(R.id.screening1)).getText().toString());
        // Choosing the same position again drops that filter, so the second filter is applied
        // alone and keeps only 张设计师; choosing it again clears it too.
        choose(list, R.id.screening1L, 2);
        choose(list, R.id.screening2L, 2);
        assertEquals("[张设计师]", names(list, R.id.designer_name));
        choose(list, R.id.screening2L, 2);

        // The third filter sorts: position 1 puts 张 before 王, position 2 gives the other order,
        // and switching back to position 1 reproduces its order.
        choose(list, R.id.screening3L, 1);
        assertEquals("[张设计师, 王设计师]", names(list, R.id.designer_name));
        choose(list, R.id.screening3L, 2);
        assertEquals("[王设计师, 张设计师]", names(list, R.id.designer_name));
        choose(list, R.id.screening3L, 1);
        assertEquals("[张设计师, 王设计师]", names(list, R.id.designer_name));
    }

    /** D3: the works list filters by room type and sorts by likes; a studio's hot works list only its works. */
    @Test
    public void worksListFiltersByRoomTypeAndSortsAndStudioWorksAreItsOwn() throws Exception {
        Activity login = logIn();
        DesignerListActivity.launch(login, 215, null);
        Activity works = AppHost.follow(login);
        // Unfiltered, the works list shows three cases. Position 1 of the third filter reorders
        // them, and position 1 of the first filter then leaves one case.
        assertEquals("[阳光花园三居室, 滨江新中式两居, 新城厨房翻新]", names(works, R.id.case_name));
        choose(works, R.id.screening3L, 1);
        AppHost.shoot(works);
        assertEquals("[新城厨房翻新, 阳光花园三居室, 滨江新中式两居]", names(works, R.id.case_name));
        choose(works, R.id.screening1L, 1);
        assertEquals("[滨江新中式两居]", names(works, R.id.case_name));

        // Studio S1's hot-works label lists only its own case, one of the three works.
        Activity studio = open(login, () -> StudioDetailActivity.launch(login, "S1"));
        assertEquals("[阳光花园三居室]", names(click(studio, R.id.studio_hot_works_label), R.id.case_name));
    }

    /** D4: a designer shows his profile and works; a work opens its case. */
    @Test
    public void designerDetailsShowTheProfileAndWorks() throws Exception {
        Activity login = logIn();
        Activity designer = open(login, () -> DesignerDetailActivity.launch(login, "D1"));
        AppHost.shoot(designer);
        String shown = texts(designer);
        assertTrue(shown, shown.contains("王设计师") && shown.contains("首席设计师") && shown.contains("擅长现代简约、北欧风格")
                && shown.contains("阳光花园三居室") && shown.contains("新城厨房翻新"));
        // Here recyclerLayout is treated as an AdapterView; position 1 is the second work, 新城厨房翻新,
        // which the opened case shows.
        Activity work = tap(designer, (AdapterView<?>) designer.findViewById(R.id.recyclerLayout), 1);
        assertEquals(CaseDetailActivity.class, work.getClass());
        assertTrue(texts(work).contains("新城厨房翻新"));
    }

    /** D5: a studio shows its styles, first two tags, designers and cases; its designers label lists only its designers. */
    @Test
    public void studioDetailsShowStylesTagsDesignersAndCases() throws Exception {
        Activity login = logIn();
        Activity studio = open(login, () -> StudioDetailActivity.launch(login, "S1"));
        AppHost.shoot(studio);
        String shown = texts(studio);
        assertTrue(shown, shown.contains("筑梦设计工作室") && shown.contains("现代简约 / 北欧") && shown.contains("免费量房")
                && shown.contains("十年质保") && shown.contains("王设计师") && shown.contains("阳光花园三居室"));
        assertEquals(DesignerDetailActivity.class, click(studio, ((ViewGroup) studio.findViewById(R.id.shejidaka_good_list)).getChildAt(0)).getClass());
        assertEquals("[王设计师]", names(click(studio, R.id.studio_shejidaka_label), R.id.designer_name));
    }

    /** D6: liking a case counts on the server, and a second tap takes the like back. */
    @Test
    public void likingACaseCountsOnTheServer() throws Exception {
        Activity login = logIn();
        Activity work = open(login, () -> CaseDetailActivity.launch(login, "W1"));
        // The counts line holds likes, then collections; liking changes only the first number, 20
        // to 21.
        assertEquals("点赞：20    收藏：3", counts(work));
        click(work, R.id.case_like);
        AppHost.shoot(work);
        assertEquals("点赞：21    收藏：3", counts(work));
        // Reopened to read the count back: it stays 21, and the button now offers to take the like
        // back. Tapping it returns the count to 20.
        work = open(login, () -> CaseDetailActivity.launch(login, "W1"));
        assertEquals("点赞：21    收藏：3", counts(work));
        assertEquals("取消点赞", ((TextView) work.findViewById(R.id.case_like)).getText().toString());
        click(work, R.id.case_like);
        assertEquals("点赞：20    收藏：3", counts(work));
    }

    /** C2: a work, a designer and a studio are collected on the server, as their screens show when opened again. */
    @Test
    public void collectAWorkADesignerAndAStudio() {
        Activity login = logIn();
        Activity work = open(login, () -> CaseDetailActivity.launch(login, "W1"));
        // Collecting raises the second number from 3 to 4 and leaves likes at 20.
        click(work, R.id.case_join_collection);
        assertEquals("点赞：20    收藏：4", counts(work));
        work = open(login, () -> CaseDetailActivity.launch(login, "W1"));
        assertEquals("已收藏", ((TextView) work.findViewById(R.id.case_join_collection)).getText().toString());

        // Designer and studio collections are each made on one screen and checked on a freshly
        // opened one.
        click(open(login, () -> DesignerDetailActivity.launch(login, "D1")), R.id.material_join_collection);
        Activity designer = open(login, () -> DesignerDetailActivity.launch(login, "D1"));
        assertEquals("已收藏", ((TextView) designer.findViewById(R.id.material_join_collection)).getText().toString());
        click(open(login, () -> StudioDetailActivity.launch(login, "S1")), R.id.studio_join_collection);
        Activity studio = open(login, () -> StudioDetailActivity.launch(login, "S1"));
        assertEquals("已收藏", ((TextView) studio.findViewById(R.id.studio_join_collection)).getText().toString());
    }

    /** D7: booking a designer needs an address, is kept by the server and listed in my orders. */
    @Test
    public void bookingADesignerIsListedInMyOrders() throws Exception {
        Activity login = logIn();
        Activity booking = click(open(login, () -> DesignerDetailActivity.launch(login, "D1")), R.id.designer_goto_reservation);
        assertEquals(DesignerReservationActivity.class, booking.getClass());
        // The phone field starts out filled with the test account's PHONE.
        assertEquals(PHONE, ((TextView) booking.findViewById(R.id.edit_phone)).getText().toString());
        assertTrue(texts(booking).contains("王设计师"));
        // Committing without an address is refused with a toast; after one is typed, the commit
        // succeeds and the screen finishes.
        click(booking, R.id.btn_commit);
        assertEquals("请输入", toast());
        type(booking, R.id.edit_address, "幸福小区3栋");
        AppHost.shoot(booking);
        click(booking, R.id.btn_commit);
        assertEquals("预约成功", toast());
        assertTrue(booking.isFinishing());

        Activity orders = start(MyOrderActivity.class);
        AppHost.shoot(orders);
        // The expected date uses the current clock in yyyy-MM-dd; the pattern's (?s) lets .* cross
        // the newlines between the order's fields.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(texts(orders), texts(orders).matches("(?s).*设计师预约\n待接单\n预约时间：\n" + today + ".*"));
    }

    /**
     * Runs a launch call made from the given screen and returns the activity that AppHost.follow
     * reports as started from it.
     */
    private static Activity open(Activity from, Runnable launch) {
        launch.run();
        return AppHost.follow(from);
    }

    /** Opens a filter of the list and taps its choice at the position. */
    private static void choose(Activity list, int filter, int position) {
        click(list, filter);
        // The choices live in the latest PopupWindow the application showed, found through its
        // Robolectric shadow.
        AdapterView<?> choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popList);
        // Builds the row view for the position from the adapter, with no recycled view, and taps
        // its pop_tab, which reaches whatever handler getView attached there.
        choices.getAdapter().getView(position, null, choices).findViewById(R.id.pop_tab).performClick();
        AppHost.settle();
    }

    private static String counts(Activity work) {
        return ((TextView) work.findViewById(R.id.work_collect_like_numbers)).getText().toString();
    }

    /**
     * Settles before reading, then collects the name of each row child the RecyclerView currently
     * holds, in order, as a printed list.
     */
    private static String names(Activity list, int nameId) {
        RecyclerView rows = ((XRecyclerContentLayout) list.findViewById(R.id.recyclerLayout)).getRecyclerView();
        AppHost.settle();
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(nameId)).getText().toString());
        }
        return names.toString();
    }
}
