/*
 * Robolectric tests for the soft-furnishing screens: a style list on the left, its classifies on
 * the right, and booking flows that end in a new row of the schemes tab. Each test enters through
 * ruanzhuang, which signs in, opens rz_ll and waits until the right list has an adapter. A booking
 * taps a confirm button, calls order with a phone number and backs out; schemes then waits for the
 * schemes page and for the list to hold the expected row count before the new last row is read.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.ruanzhuang;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.ui.activity.RzOrderActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.cloudlife.decoration.WebActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.DecorationTestCase;
import com.lanmefen.stubhost.AppHost;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RuanzhuangTest extends DecorationTestCase {

    private Activity ruanzhuang() {
        Activity main = signIn();
        Activity rz = open(main, main.findViewById(R.id.rz_ll));
        // Row lookups on rec_right would otherwise run before the list has an adapter.
        await(() -> ((RecyclerView) rz.findViewById(R.id.rec_right)).getAdapter() != null);
        return rz;
    }

    /** Waits for 我的方案 to show (500 ms after a booking) and returns its list once it holds n rows. */
    private static RecyclerView schemes(Activity rz, int n) {
        // Page index 1 of the pager is the schemes page; the wait covers the delayed switch after
        // a booking.
        await(() -> ((ViewPager) rz.findViewById(R.id.viewpager)).getCurrentItem() == 1);
        RecyclerView schemes = rz.findViewById(R.id.rz_scheme);
        // The count must equal n exactly, so a caller waits for the full list rather than reading
        // it part-loaded; settle then lets the rows finish binding.
        await(() -> schemes.getAdapter() != null && schemes.getAdapter().getItemCount() == n);
        AppHost.settle();
        return schemes;
    }

    @Test
    public void stylesListTheirClassifies() throws Exception {
        Activity rz = ruanzhuang();
        AppHost.shoot(rz);
        RecyclerView right = rz.findViewById(R.id.rec_right);
        assertTrue(texts(right), texts(right).contains("客厅软装") && texts(right).contains("¥5600"));
        // Span size 2 for position 0 means the first item takes two columns of the grid.
        assertEquals(2, ((GridLayoutManager) right.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));
        assertEquals("现代风格", ((TextView) rz.findViewById(R.id.right_title)).getText().toString());
        assertTrue(texts(rz.findViewById(R.id.rec_left)).contains("新中式风格"));
    }

    @Test
    public void aClassifyShowsItsMaterialsAndBooks() throws Exception {
        Activity rz = ruanzhuang();
        Activity detail = open(rz, row((RecyclerView) rz.findViewById(R.id.rec_right), 1).findViewById(R.id.click));
        await(() -> texts(detail).contains("布艺沙发*1"));
        AppHost.shoot(detail);
        assertTrue(texts(detail).contains("客厅软装") && texts(detail).contains("规格：4米"));
        click(detail, R.id.btn_confirm);
        // After order the detail finishes and the schemes list grows to six rows, the new booking
        // at index 5 with its total.
        order("13900000000");
        assertTrue(detail.isFinishing());
        back(detail, rz);
        View row = row(schemes(rz, 6), 5);
        AppHost.shoot(rz);
        assertTrue(texts(row), texts(row).contains("¥9517.20"));
    }

    @Test
    public void mySchemesOpenTheirDetailsAndSignedContract() {
        Activity rz = ruanzhuang();
        // Tab child 1 switches to the schemes tab, which holds three seeded rows.
        click(rz, ((ViewGroup) rz.findViewById(R.id.tab)).getChildAt(1));
        RecyclerView schemes = schemes(rz, 3);
        Activity detail = open(rz, row(schemes, 0).findViewById(R.id.view_details));
        assertTrue(detail instanceof RzOrderActivity);
        // The detail intent carries appointId 8, and the contract URL opened from row 2 carries
        // the same id.
        assertEquals(8, detail.getIntent().getIntExtra("appointId", 0));
        assertTrue(texts(detail), texts(detail).contains("合计：¥6056.40") && texts(detail).contains("双人床"));
        back(detail, rz);
        Activity contract = open(rz, row(schemes, 2).findViewById(R.id.solution_action));
        assertTrue(contract instanceof WebActivity);
        assertEquals("https://erp.example/contract.html?appointId=8", contract.getIntent().getStringExtra("url"));
    }

    /** A room's picture opens its materials, which are booked with the classify's template and style. */
    @Test
    public void aRoomsMaterialsKeepTheTemplateOfTheClassify() throws Exception {
        Activity rz = ruanzhuang();
        // Tapping the name in classify row 4 opens the room selection screen, which is followed
        // once a start is seen.
        tap(rz, row((RecyclerView) rz.findViewById(R.id.rec_right), 4).findViewById(R.id.name));
        await(DecorationTestCase::started);
        Activity rooms = AppHost.follow(rz);
        RecyclerView list = rooms.findViewById(R.id.rz_room_list);
        await(() -> list.getAdapter().getItemCount() > 0);
        Activity detail = open(rooms, row(list, 0).findViewById(R.id.typeImg));
        assertTrue(detail instanceof RzStyleDetailActivity);
        // The templateCode comes from the classify, not from the room whose picture was tapped.
        assertEquals("MB000052", detail.getIntent().getStringExtra("templateCode"));
        click(detail, R.id.btn_confirm);
        order("13900000000");
        // The result of back is passed as the screen to leave next, so this goes from detail to
        // rooms and then to rz.
        back(back(detail, rooms), rz);
        click(rz, ((ViewGroup) rz.findViewById(R.id.tab)).getChildAt(1));
        assertTrue(texts(row(schemes(rz, 6), 5)).contains("¥10598.70"));
    }

    @Test
    public void roomsOfAClassifyAreChosenAndBooked() throws Exception {
        Activity rz = ruanzhuang();
        tap(rz, row((RecyclerView) rz.findViewById(R.id.rec_right), 4).findViewById(R.id.name));
        await(DecorationTestCase::started);
        Activity rooms = AppHost.follow(rz);
        assertTrue(rooms instanceof RuanzhuangRoomSelectActivity);
        RecyclerView list = rooms.findViewById(R.id.rz_room_list);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(texts(rooms), texts(rooms).contains("新中式风格") && texts(rooms).contains("客厅"));
        // Two taps on add for room 0 before confirming; the expected ¥21197.40 is exactly twice
        // the ¥10598.70 that one pass through the same room books in the test above.
        click(rooms, row(list, 0).findViewById(R.id.add));
        click(rooms, row(list, 0).findViewById(R.id.add));
        AppHost.shoot(rooms);
        click(rooms, R.id.confirm);
        order("13900000000");
        assertTrue(rooms.isFinishing());
        back(rooms, rz);
        View row = row(schemes(rz, 6), 5);
        assertTrue(texts(row), texts(row).contains("¥21197.40"));
    }
}
