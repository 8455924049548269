package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.activity.zhengzhuang;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanmefen.jijiahui.R;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.ContractActivity;
import com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.MyOrderActivity;
import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.DecorationTestCase;
import com.lanmefen.stubhost.AppHost;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZhengzhuangTest extends DecorationTestCase {

    /** Raises the bedrooms of the seed house to two, then enters the rooms' areas. */
    private static void enterRooms(Activity zz, String... areas) {
        AdapterView<?> grid = zz.findViewById(R.id.house_type_recyclerview);
        click(zz, grid.getChildAt(1).findViewById(R.id.btnIncrease));
        click(zz, R.id.btn_next);
        await(() -> texts(zz).contains("卧室2"));
        for (int i = 0; i < areas.length; i++) {
            ((TextView) grid.getChildAt(i).findViewById(R.id.etArea)).setText(areas[i]);
        }
    }

    @Test
    public void houseTypeCountsThenAreasOpenThePackages() throws Exception {
        Activity zz = open(signIn(), signIn().findViewById(R.id.zz_ll));
        AdapterView<?> grid = zz.findViewById(R.id.house_type_recyclerview);
        assertEquals("1", ((TextView) grid.getChildAt(0).findViewById(R.id.etAmount)).getText().toString());
        enterRooms(zz, "30", "12", "12.5");
        AppHost.shoot(zz);
        Activity packages = open(zz, zz.findViewById(R.id.btn_next));
        assertTrue(packages instanceof SolutionListActivity);
        assertEquals("客厅1 卧室2", packages.getIntent().getStringExtra("roomInfoName"));
        assertEquals(54.5f, packages.getIntent().getFloatExtra("totalArea", 0), 0.01f);
    }

    @Test
    public void areasAreNeededAndRefillingKeepsTheRooms() {
        Activity zz = open(signIn(), signIn().findViewById(R.id.zz_ll));
        enterRooms(zz);
        click(zz, R.id.btn_next);
        assertFalse(started());
        enterRooms(zz, "20");
        click(zz, R.id.btn_reset);
        AdapterView<?> grid = zz.findViewById(R.id.house_type_recyclerview);
        ((TextView) grid.getChildAt(0).findViewById(R.id.etArea)).setText("25");
        Activity packages = open(zz, zz.findViewById(R.id.btn_next));
        click(packages, row(packages, R.id.recyclerLayout, 0).findViewById(R.id.tv_select_solution));
        back(packages, zz);
        assertTrue(texts(zz), texts(zz).contains("客厅1 卧室3/25.0㎡"));
    }

    @Test
    public void choosingAPackageAddsItToMySchemes() throws Exception {
        Activity zz = open(signIn(), signIn().findViewById(R.id.zz_ll));
        enterRooms(zz, "30", "15", "15");
        Activity packages = open(zz, zz.findViewById(R.id.btn_next));
        AppHost.shoot(packages);
        click(packages, row(packages, R.id.recyclerLayout, 1).findViewById(R.id.tv_select_solution));
        assertEquals("选择成功", toast());
        back(packages, zz);
        AppHost.shoot(zz);
        assertTrue(zz.findViewById(R.id.scheme_recyclerview).isShown());
        assertEquals(4, ((ViewGroup) zz.findViewById(R.id.scheme_recyclerview)).getChildCount());
        String row = texts(row(zz, R.id.scheme_recyclerview, 3));
        assertTrue(row, row.contains("客厅1 卧室2/60.0㎡") && row.contains("预约量房"));
    }

    @Test
    public void packageDetailsShowPicturesAndVideo() throws Exception {
        Activity detail = openRow(mySchemes(signIn()), R.id.scheme_recyclerview, 0, R.id.solution_img);
        assertTrue(texts(detail).contains("轻奢整装套餐"));
        RecyclerView items = detail.findViewById(R.id.rlv);
        assertTrue(row(items, 0).findViewById(R.id.image).isShown());
        View video = row(items, 1);
        click(detail, video.findViewById(R.id.iv_play));
        AppHost.shoot(detail);
        assertEquals(1, ((ViewGroup) video.findViewById(R.id.fl_video)).getChildCount());
        assertFalse(video.findViewById(R.id.iv_play).isShown());
    }

    @Test
    public void schemeRowsCancelAndSign() throws Exception {
        Activity zz = mySchemes(signIn());
        AppHost.shoot(zz);
        click(zz, row(zz, R.id.scheme_recyclerview, 2).findViewById(R.id.tv_isSign));
        assertEquals("取消成功", toast());
        assertEquals(2, ((ViewGroup) zz.findViewById(R.id.scheme_recyclerview)).getChildCount());
        TextView sign = row(zz, R.id.scheme_recyclerview, 0).findViewById(R.id.tv_isAppoint);
        assertEquals("我要签约", sign.getText().toString());
        Activity contract = open(zz, sign);
        assertTrue(contract instanceof ContractActivity);
        assertEquals(1, contract.getIntent().getIntExtra("flag", 0));
        assertTrue(contract.getIntent().getStringExtra("solution").contains("\"appointmentId\":4"));
    }

    @Test
    public void bookingAMeasurementNeedsAnAddress() throws Exception {
        Activity zz = mySchemes(signIn());
        Activity booking = openRow(zz, R.id.scheme_recyclerview, 2, R.id.tv_isAppoint);
        assertTrue(texts(booking), texts(booking).contains("张先生") && texts(booking).contains(PHONE));
        click(booking, R.id.btn_commit);
        assertEquals("请输入房屋地址", toast());
        assertFalse(booking.isFinishing());
        type(booking, R.id.edit_address, "幸福路1号");
        click(booking, R.id.btn_commit);
        AppHost.shoot(booking);
        assertEquals("预约成功", toast());
        back(booking, zz);
        assertTrue(texts(row(zz, R.id.scheme_recyclerview, 2)).contains("待接单"));
    }

    /** The row of the bookings list that shows both texts. */
    private static View booking(Activity orders, String type, String status) {
        RecyclerView list = orders.findViewById(R.id.rlv_weizhuang_order_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            String texts = texts(row(list, i));
            if (texts.contains(type) && texts.contains(status)) {
                return row(list, i);
            }
        }
        throw new AssertionError(type + " " + status);
    }

    @Test
    public void bookingsOfBothTypesShowAndCancel() throws Exception {
        Activity main = signIn();
        Activity orders = open(main, main.findViewById(R.id.ll_yuyue));
        assertTrue(orders instanceof MyOrderActivity);
        Activity whole = open(orders, booking(orders, "整装", "已接单"));
        AppHost.shoot(whole);
        assertTrue(texts(whole), texts(whole).contains("装修面积：53.0㎡") && texts(whole).contains("幸福路1号"));
        assertFalse(whole.findViewById(R.id.btn_commit).isShown());
        back(whole, orders);
        Activity designer = open(orders, booking(orders, "设计师", "待接单"));
        AppHost.shoot(designer);
        assertTrue(texts(designer), texts(designer).contains("王设计师") && texts(designer).contains("电  话："));
        click(designer, R.id.btn_commit);
        assertEquals("取消成功", toast());
        assertTrue(designer.isFinishing());
        back(designer, orders);
        booking(orders, "设计师", "已取消");
    }

    @Test
    public void aPendingWholeHouseBookingCancelsFromItsDetail() {
        Activity main = signIn();
        Activity zz = mySchemes(main);
        Activity booking = openRow(zz, R.id.scheme_recyclerview, 2, R.id.tv_isAppoint);
        type(booking, R.id.edit_address, "幸福路1号");
        click(booking, R.id.btn_commit);
        back(booking, zz);
        back(zz, main);
        Activity orders = open(main, main.findViewById(R.id.ll_yuyue));
        Activity detail = open(orders, booking(orders, "整装", "待接单"));
        click(detail, R.id.btn_commit);
        assertEquals("取消成功", toast());
        back(detail, orders);
        booking(orders, "整装", "已取消");
    }
}
