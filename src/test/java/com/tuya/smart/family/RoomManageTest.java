package com.tuya.smart.family;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanmefen.jijiahui.AppTestCase;
import com.lanmefen.stubhost.AppHost;
import com.tuya.smart.family.activity.FamilyDeviceActivity;
import com.tuya.smart.family.activity.RoomManageActivity;
import com.tuya.smart.family.activity.RoomSettingActivity;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.RoomBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomManageTest extends AppTestCase {

    /** Opens the home page's menu and taps its entry at position. */
    private static Activity menu(Activity main, int position) {
        click(main, com.tuya.smart.homepage.view.classic.R.id.iv_room_set);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = popup.getContentView().findViewById(com.tuya.smart.homepage.view.classic.R.id.recycler_func);
        items.measure(0, 0);
        items.layout(0, 0, 600, 600);
        return click(main, items.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String rooms() throws Exception {
        List<String> names = new ArrayList<>();
        for (RoomBean room : TuyaCloud.getInstance().getRooms(1001)) {
            names.add(room.getName() + TuyaCloud.getInstance().getHome(1001).getRooms().get(names.size()).getDeviceList().size());
        }
        return names.toString();
    }

    @Test
    public void manageRoomsAndDeviceOrderFromHomePage() throws Exception {
        Activity main = signIn();
        Activity rooms = menu(main, 2);
        assertEquals(RoomManageActivity.class, rooms.getClass());
        assertTrue(texts(rooms), texts(rooms).contains("客厅\n3 个设备"));

        Activity add = click(rooms, R.id.btn_add_room);
        type(add, R.id.et_name, "阳台");
        click(add, R.id.btn_save);
        assertEquals(4, ((ListView) rooms.findViewById(R.id.lv_rooms)).getCount());

        Activity room = clickItem(rooms, R.id.lv_rooms, 2);
        assertEquals(RoomSettingActivity.class, room.getClass());
        click(room, R.id.tv_room_name);
        ((EditText) shadowOf(dialog()).getView()).setText("儿童房");
        clickDialog(room, DialogInterface.BUTTON_POSITIVE);
        clickItem(room, R.id.lv_devices, 2);
        AppHost.shoot(room);
        click(room, R.id.btn_save);
        assertEquals("[客厅2, 卧室0, 儿童房2, 阳台0]", rooms());

        ListView list = rooms.findViewById(R.id.lv_rooms);
        click(rooms, list.getChildAt(3).findViewById(R.id.tv_up));
        click(rooms, R.id.btn_save);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        clickDialog(rooms, DialogInterface.BUTTON_POSITIVE);
        AppHost.shoot(rooms);
        assertEquals("[卧室0, 阳台0, 儿童房2]", rooms());

        Activity order = menu(main, 1);
        assertEquals(FamilyDeviceActivity.class, order.getClass());
        ListView devices = order.findViewById(R.id.lv_devices);
        click(order, devices.getChildAt(4).findViewById(R.id.tv_up));
        AppHost.shoot(order);
        click(order, R.id.btn_save);
        assertTrue(order.isFinishing());
        assertEquals(3, TuyaCloud.getInstance().getDevice("vdevo_vacuum_01").getHomeDisplayOrder());
        assertEquals(4, TuyaCloud.getInstance().getDevice("vdevo_camera_01").getHomeDisplayOrder());
    }
}
