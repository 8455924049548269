/*
 * Drives the 微装 screens end to end under Robolectric: each test signs in, opens a screen, clicks
 * through it and checks the visible texts, toasts and the activity each click leads to. Room
 * choice, package choice and booking form one chain, so several tests reach later screens by
 * clicking btn_next once or twice from micro(). The MicroTestCase click and start helpers wait
 * until the RxJava io work the app started has finished, then follow to whichever activity is now
 * in front, so each click's return value is used as the next screen. rooms and room read the room
 * GridView that both the type step and the package step show.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.juzhuang.JuZhuangActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.ruanzhuang.RuanZhuangActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang.ZhengzhuangActivity;
import com.lanmefen.jijiahui.waibao.ui.view.bigimageview.ShowBigImageContainer;
import com.lanmefen.stubhost.AppHost;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 微装: the decoration tab's entries, rooms, packages, booking, solutions, managers, materials. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MicroDecorationTest extends MicroTestCase {

    /**
     * Signs in before the launch, because start needs a user; start then waits for the screen's
     * requests and returns the activity in front.
     */
    private Activity micro() {
        signIn();
        return start(intent(MicroDecorationActivity.class));
    }

    /**
     * Joins each grid cell's texts with a space, so a balcony cell with count 0 reads "阳台 0". It
     * reads only the cells the GridView has laid out as children, not every adapter item.
     */
    private static List<String> rooms(Activity micro) {
        GridView grid = micro.findViewById(R.id.gridview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(String.join(" ", AppHost.texts(grid.getChildAt(i))));
        }
        return out;
    }

    /**
     * Index i is a child position in the GridView, in the same order that rooms() returns.
     */
    private static View room(Activity micro, int i) {
        return ((GridView) micro.findViewById(R.id.gridview)).getChildAt(i);
    }

    @Test
    public void aDecorationTabOpensEachKind() throws Exception {
        // tab() also closes the unpaid-contract dialog if it is showing, so main is the tab screen
        // here.
        Activity main = tab(R.id.nav_jizhuang);
        // Each click returns the screen that the tile opened, and main stays usable for the next
        // tile.
        assertEquals(ZhengzhuangActivity.class, click(main, R.id.zz_ll).getClass());
        assertEquals(JuZhuangActivity.class, click(main, R.id.jz_ll).getClass());
        assertEquals(RuanZhuangActivity.class, click(main, R.id.rz_ll).getClass());
        Activity micro = click(main, R.id.wz_ll);
        assertEquals(MicroDecorationActivity.class, micro.getClass());
        // If the phrase is missing, the message argument prints the screen's whole text.
        assertTrue(texts(micro), texts(micro).contains("请您选择微装类型"));
        AppHost.shoot(micro);
    }

    @Test
    public void chooseRoomTypesAndCounts() {
        Activity micro = micro();
        // Starting counts: only 主卫 is 1.
        assertEquals("[阳台 0, 厨房 0, 主卫 1, 次卫 0]", rooms(micro).toString());
        click(micro, room(micro, 0).findViewById(R.id.btnIncrease));
        ((TextView) room(micro, 3).findViewById(R.id.etAmount)).setText("2");
        // Trace: 阳台 went from 0 to 1 and 次卫 was typed as 2, so with 主卫 at 1 the next step lists
        // 1+1+2 = 4 rows, one per room unit. 主卫 comes first with its package and the others have
        // none.
        micro = click(micro, R.id.btn_next);
        assertTrue(texts(micro).contains("请您选择微装套餐"));
        assertEquals("[主卫 主卫翻新套餐, 阳台 未选择套餐, 次卫 未选择套餐, 次卫 未选择套餐]", rooms(micro).toString());
    }

    @Test
    public void roomCountsCannotAllBeZero() {
        Activity micro = micro();
        // 阳台 is already 0, so decreasing it only shows a toast. The next decrease takes 主卫 from 1
        // to 0, which leaves every count at zero.
        click(micro, room(micro, 0).findViewById(R.id.btnDecrease));
        assertEquals("不能再少了", toast());
        click(micro, room(micro, 2).findViewById(R.id.btnDecrease));
        click(micro, R.id.btn_next);
        assertEquals("请至少选择一个房间！", toast());
        // The screen stays on the type step after next is refused.
        assertTrue(texts(micro).contains("请您选择微装类型"));
    }

    @Test
    public void tooLargeRoomCountKeepsTheButtonsWorking() {
        Activity micro = micro();
        ((TextView) room(micro, 0).findViewById(R.id.etAmount)).setText("99999999999");
        // The typed count is larger than an int can hold (2147483647). After one increase the row
        // reads 1, which is what one increase from 0 gives, and the other rows are unchanged.
        click(micro, room(micro, 0).findViewById(R.id.btnIncrease));
        assertEquals("[阳台 1, 厨房 0, 主卫 1, 次卫 0]", rooms(micro).toString());
    }

    @Test
    public void choosePackageForARoomAndCancelIt() {
        // Passes the type step with its starting counts, so the package step shows only the 主卫
        // row, and that row already has a package.
        Activity micro = click(micro(), R.id.btn_next);
        Activity choose = click(micro, room(micro, 0));
        assertEquals("主卫解决方案", ((TextView) choose.findViewById(R.id.decoration_title)).getText().toString());
        // Clicking the select icon on the package that is already chosen toggles it off. Commit
        // then closes the chooser, and the row shows 未选择套餐.
        click(choose, row(choose, R.id.rlv_microdecoration_packagelist, 0).findViewById(R.id.iv_select));
        click(choose, R.id.commit);
        assertTrue(choose.isFinishing());
        // back() closes choose, waits for the app to settle and returns the screen underneath.
        micro = back(choose, micro);
        assertEquals("[主卫 未选择套餐]", rooms(micro).toString());
        // Next is refused while any row has no package.
        click(micro, R.id.btn_next);
        assertEquals("请选择套餐！", toast());

        choose = click(micro, room(micro, 0));
        // Selecting the package again and committing brings it back.
        click(choose, row(choose, R.id.rlv_microdecoration_packagelist, 0).findViewById(R.id.iv_select));
        click(choose, R.id.commit);
        assertEquals("[主卫 主卫翻新套餐]", rooms(back(choose, micro)).toString());
    }

    @Test
    public void browsePackagePicturesAndVideo() throws Exception {
        signIn();
        // genreId 2 with the name 厨房 opens the package chooser directly, without the earlier
        // steps.
        Activity choose = start(intent(PackageChooseActivity.class).putExtra("genreId", 2).putExtra("genreName", "厨房"));
        Activity detail = click(choose, row(choose, R.id.rlv_microdecoration_packagelist, 0).findViewById(R.id.iv_image));
        assertEquals(PackageDetailActivity.class, detail.getClass());
        assertTrue(texts(detail).contains("厨房焕新套餐"));

        // Row 1 of the detail list holds pictures. Tapping its image opens the big-image viewer
        // with a list of 2 pictures at position 1.
        Activity big = click(detail, row(detail, R.id.rlv, 1).findViewById(R.id.image));
        assertEquals(ShowBigImageContainer.class, big.getClass());
        assertEquals(2, big.getIntent().getStringArrayListExtra("list").size());
        assertEquals(1, big.getIntent().getIntExtra("position", 0));

        // Row 2 is the video row. Play puts a MyVideoView into its fl_video slot, and 全屏 makes the
        // video_full_screen container visible with a MyVideoView as its first child.
        View video = row(detail, R.id.rlv, 2);
        click(detail, video.findViewById(R.id.iv_play));
        ViewGroup slot = video.findViewById(R.id.fl_video);
        assertTrue(slot.getChildAt(0) instanceof MyVideoView);
        tap(detail, slot, "全屏");
        ViewGroup full = detail.findViewById(R.id.video_full_screen);
        assertEquals(View.VISIBLE, full.getVisibility());
        assertTrue(full.getChildAt(0) instanceof MyVideoView);
        AppHost.shoot(detail);
    }

    @Test
    public void packageItemsShowTheirTitles() {
        signIn();
        Activity choose = start(intent(PackageChooseActivity.class).putExtra("genreId", 2).putExtra("genreName", "厨房"));
        Activity detail = click(choose, row(choose, R.id.rlv_microdecoration_packagelist, 0).findViewById(R.id.iv_image));
        // Row titles: 效果图 is on row 0 and 施工视频 is on row 2.
        assertTrue(AppHost.texts(row(detail, R.id.rlv, 0)).contains("效果图"));
        assertTrue(AppHost.texts(row(detail, R.id.rlv, 2)).contains("施工视频"));
    }

    @Test
    public void bookAHouseSurvey() throws Exception {
        // Two clicks on next go from the type step, through the package step, to the booking form.
        // The second click is accepted because the starting 主卫 row already has a package.
        Activity micro = click(click(micro(), R.id.btn_next), R.id.btn_next);
        assertTrue(texts(micro), texts(micro).contains("主卫面积"));
        ListView rooms = micro.findViewById(R.id.rlv);
        ((TextView) rooms.getChildAt(0).findViewById(R.id.ed_mianji)).setText("5");
        type(micro, R.id.ed_address, "示例市示例区示例路2号");
        // Accepting the time picker without scrolling it gives the 7:00-9:00 slot.
        click(micro, R.id.tv_timegap);
        Dialog picker = ShadowDialog.getLatestDialog();
        tap(micro, picker.getWindow().getDecorView(), "确定");
        assertEquals("7:00-9:00", ((TextView) micro.findViewById(R.id.tv_timegap)).getText().toString());
        AppHost.shoot(micro);

        // After booking, the returned screen lists the solutions, and the typed area 5 shows as
        // 5.0㎡.
        micro = click(micro, R.id.determine);
        assertEquals("预约成功，我们会尽快安排上门量房", toast());
        View solution = row(micro, R.id.rlv_microdecoration_plan_list, 0);
        String shown = String.join(" ", AppHost.texts(solution));
        assertTrue(shown, shown.contains("待确认") && shown.contains("主卫翻新套餐") && shown.contains("费用明细（5.0㎡）"));
    }

    @Test
    public void bookingChecksAreasAndAddress() {
        Activity micro = click(click(micro(), R.id.btn_next), R.id.btn_next);
        // With nothing filled in, the area check comes first and the address check second. Each
        // one keeps the form open.
        click(micro, R.id.determine);
        assertEquals("主卫面积未正确填写", toast());
        ListView rooms = micro.findViewById(R.id.rlv);
        ((TextView) rooms.getChildAt(0).findViewById(R.id.ed_mianji)).setText("5");
        click(micro, R.id.determine);
        assertEquals("联系地址不可为空!", toast());
        assertTrue(texts(micro).contains("联系地址"));
    }

    @Test
    public void mySolutionsShowContractAndStartSigning() {
        // Rows are read in the order 0, 2, 1, and row() scrolls each one into view before reading
        // it.
        Activity micro = click(micro(), R.id.tv_my_plan);
        View pending = row(micro, R.id.rlv_microdecoration_plan_list, 0);
        // A pending solution hides its sign area.
        assertEquals(View.GONE, pending.findViewById(R.id.ll_tv_solution_sign).getVisibility());

        View signed = row(micro, R.id.rlv_microdecoration_plan_list, 2);
        assertTrue(AppHost.texts(signed).contains("已签约"));
        Activity web = tap(micro, signed, "查看合同");
        // The contract address carries contractId 101 for the signed solution.
        assertEquals("http://api.example/micro/contract.html?contractId=101", webUrl(web));

        View unsigned = row(micro, R.id.rlv_microdecoration_plan_list, 1);
        // On an unsigned solution, 我要签约 opens the contract screen with its amount.
        Activity sign = tap(micro, unsigned, "我要签约");
        assertEquals(ContractActivity.class, sign.getClass());
        assertTrue(texts(sign), texts(sign).contains("¥2723.91"));
    }

    @Test
    public void chooseAProjectManager() {
        Activity micro = click(micro(), R.id.tv_isp);
        View li = row(micro, R.id.rlv_weizhuang_pm_list, 0);
        assertTrue(AppHost.texts(li).contains("李工"));
        // Choosing 李工 shows a toast. Row 0 is then looked up again, and its choose area is hidden.
        click(micro, li.findViewById(R.id.iv_choose));
        assertEquals("已指派李工", toast());
        assertEquals(View.GONE, row(micro, R.id.rlv_weizhuang_pm_list, 0).findViewById(R.id.ll_choose).getVisibility());
    }

    @Test
    public void myMaterialsByRoom() {
        Activity micro = click(micro(), R.id.tv_my_cailiao);
        // Texts of the first material row: the room name first, then its items.
        List<String> kitchen = AppHost.texts(row(micro, R.id.rlv_microdecoration_materiallist, 0));
        assertEquals("厨房", kitchen.get(0));
        assertTrue(kitchen.toString(), kitchen.contains("M2101-马可墙面砖") && kitchen.contains("数量：10件"));
    }

    @Test
    public void customizedRoomOpensItsPackageDetail() {
        Activity micro = click(micro(), R.id.tv_my_cailiao);
        // Row 0 has no click listener, so only row 1 opens a customized package's detail.
        assertFalse(row(micro, R.id.rlv_microdecoration_materiallist, 0).hasOnClickListeners());
        Activity detail = click(micro, row(micro, R.id.rlv_microdecoration_materiallist, 1));
        assertEquals(CustomizePackageDetailActivity.class, detail.getClass());
        assertTrue(texts(detail), texts(detail).contains("5㎡") && texts(detail).contains("智能马桶"));
    }
}
