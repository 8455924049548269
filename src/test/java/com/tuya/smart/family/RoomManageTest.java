/*
 * Tests the room and device-order screens reached from the home page's menu. The first flow adds a
 * room, renames a room and moves a device into it, then reorders and deletes rooms. The second
 * moves a device up in display order. Each result is checked against the rooms and devices of home
 * 1001 held by TuyaCloud, and the steps run in one order because every check depends on the edits
 * before it.
 */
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
import com.tuya.smart.family.bean.DeviceInRoomBean;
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

    /**
     * The names of home 1001's rooms in the cloud's order, as a string like "[客厅, 卧室]".
     */
    private static String rooms() throws Exception {
        List<String> names = new ArrayList<>();
        for (RoomBean room : TuyaCloud.getInstance().getRooms(1001)) {
            names.add(room.getName());
        }
        return names.toString();
    }

    /** The position of the row whose item reads name. */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (name.equals(item instanceof DeviceInRoomBean ? ((DeviceInRoomBean) item).getName() : String.valueOf(item))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void manageRoomsAndDeviceOrderFromHomePage() throws Exception {
        Activity main = signIn();
        // Menu position 2 is room management, the third entry after grid view and device order.
        // The first row reads 客厅 with its count of 3 devices, followed by 卧室.
        Activity rooms = menu(main, 2);
        assertEquals(RoomManageActivity.class, rooms.getClass());
        assertTrue(texts(rooms), texts(rooms).contains("客厅\n3 个设备\n卧室"));

        Activity add = click(rooms, R.id.btn_add_room);
        type(add, R.id.et_name, "阳台");
        click(add, R.id.btn_save);
        // The new room 阳台 is added after the existing rooms, so the list grows to four rows.
        assertEquals(4, ((ListView) rooms.findViewById(R.id.lv_rooms)).getCount());

        Activity room = tap(rooms, (ListView) rooms.findViewById(R.id.lv_rooms), 2);
        assertEquals(RoomSettingActivity.class, room.getClass());
        click(room, R.id.tv_room_name);
        ((EditText) shadowOf(dialog()).getView()).setText("儿童房");
        clickDialog(room, DialogInterface.BUTTON_POSITIVE);
        ListView devices = room.findViewById(R.id.lv_devices);
        // The curtain row is labelled with its current room. Tapping it moves the curtain into
        // this room, and the save commits the rename and the move together, as the two assertions
        // show.
        tap(room, devices, row(devices, "卧室窗帘（卧室）"));
        click(room, R.id.btn_save);
        assertEquals("[客厅, 卧室, 儿童房, 阳台]", rooms());
        assertEquals("儿童房", TuyaCloud.getInstance().getDeviceRoom("vdevo_curtain_01").getName());

        ListView list = rooms.findViewById(R.id.lv_rooms);
        // The up arrow on row 3 (阳台) swaps it with 儿童房. After the save, long-pressing row 0 (客厅)
        // and confirming deletes it. Trace: [客厅, 卧室, 儿童房, 阳台] becomes [客厅, 卧室, 阳台, 儿童房], then [卧室,
        // 阳台, 儿童房].
        click(rooms, list.getChildAt(3).findViewById(R.id.tv_up));
        click(rooms, R.id.btn_save);
        // The long-click listener is called directly rather than through a touch event.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        clickDialog(rooms, DialogInterface.BUTTON_POSITIVE);
        AppHost.shoot(rooms);
        assertEquals("[卧室, 阳台, 儿童房]", rooms());

        // Menu position 1 opens device order. The vacuum row must sit directly below the camera
        // for the swap checked next.
        Activity order = menu(main, 1);
        assertEquals(FamilyDeviceActivity.class, order.getClass());
        devices = order.findViewById(R.id.lv_devices);
        int vacuum = row(devices, "扫地机器人");
        assertEquals("门口摄像头", ((DeviceInRoomBean) devices.getItemAtPosition(vacuum - 1)).getName());
        // getChildAt(vacuum) takes the child index to equal the adapter position, which holds only
        // while the list is not scrolled.
        click(order, devices.getChildAt(vacuum).findViewById(R.id.tv_up));
        click(order, R.id.btn_save);
        assertTrue(order.isFinishing());
        // Moving the vacuum up and saving swaps the two home display orders. For example, with the
        // vacuum at row 4, the vacuum becomes 3 and the camera 4.
        assertEquals(vacuum - 1, TuyaCloud.getInstance().getDevice("vdevo_vacuum_01").getHomeDisplayOrder());
        assertEquals(vacuum, TuyaCloud.getInstance().getDevice("vdevo_camera_01").getHomeDisplayOrder());
    }
}
