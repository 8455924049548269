/*
 * Device information page whose rows come from the home SDK's cached DeviceBean and room rather
 * than from data point values. Only the name and room rows carry ids and react to clicks: the room
 * row opens the room page, and the name row opens a rename dialog. A new name is checked against a
 * length limit and then sent through the manager's device. The other rows have a null id and are
 * for display only. Rows are rebuilt after a rename succeeds and whenever the page restarts, which
 * covers coming back from the room page.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's information: name (renamed here), room (chosen on the room page), online state,
 * device id and uuid. It is also the device base information page (route "dev_base_info", extra
 * "intent_devid").
 */
public class CameraInfoActivity extends CameraDpListActivity {
    private static final String ID_NAME = "name";
    private static final String ID_ROOM = "room";

    public static Intent getGotoCameraInfoActivityIntent(String devId, Context context) {
        return intent(context, CameraInfoActivity.class, devId);
    }

    @Override
    protected int getTitleResId() {
        return R.string.ipc_settings_device_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A launch that carries only "intent_devid" gets it copied to the base class's key first;
        // this must come before super.onCreate, which reads that key to build the manager. With
        // neither extra present, the id is null.
        if (!getIntent().hasExtra(EXTRA_DEV_ID)) {
            getIntent().putExtra(EXTRA_DEV_ID, getIntent().getStringExtra("intent_devid"));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Picks up a room or name that was changed on another page.
        refresh();
    }

    private static IDisplayableItem row(String id, String title, String value) {
        // The last flag is true only for rows that have an id, which are the name and room rows.
        return DelegateUtil.generateCheckClickItem(id, title, value, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, id != null);
    }

    @Override
    protected List<IDisplayableItem> getItems() {
        List<IDisplayableItem> list = new ArrayList<>();
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (device == null) {
            // An unknown device, for example one already removed, gives an empty list.
            return list;
        }
        RoomBean room = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(mDevId);
        list.add(row(ID_NAME, getString(R.string.ipc_info_name), device.getName()));
        list.add(row(ID_ROOM, getString(R.string.ipc_info_room), room == null ? "" : room.getName()));
        // A null online flag counts as offline.
        list.add(row(null, getString(R.string.ipc_info_online), getString(Boolean.TRUE.equals(device.getIsOnline())
                ? R.string.ipc_info_online_yes : R.string.ipc_info_online_no)));
        list.add(row(null, getString(R.string.ipc_info_dev_id), device.getDevId()));
        list.add(row(null, getString(R.string.ipc_info_uuid), device.getUuid()));
        return list;
    }

    @Override
    public void onItemClick(IDisplayableItem item) {
        if (ID_ROOM.equals(item.getId())) {
            RoomBean room = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(mDevId);
            // The room id is sent as -1 when the device has no room.
            startActivity(new Intent(this, ConfigPositionActivity.class)
                    .putExtra("intent_action_deviceid", mDevId)
                    .putExtra("intent_action_roomid", room == null ? -1 : room.getRoomId()));
        } else if (ID_NAME.equals(item.getId())) {
            final EditText input = new EditText(this);
            // Prefilled with the row's subtitle, which is the current name.
            input.setText(((NormaItem) item).getSubTitle());
            new AlertDialog.Builder(this)
                    .setTitle(R.string.rename)
                    .setView(input)
                    .setPositiveButton(R.string.ty_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            rename(input.getText().toString().trim());
                        }
                    })
                    .setNegativeButton(R.string.ty_cancel, null)
                    .show();
        }
    }

    private void rename(String name) {
        // The length is counted after trimming; for example, with a limit of 20, a 21-character
        // name is refused with a toast and nothing is sent. An empty name passes this check.
        if (name.length() > getResources().getInteger(R.integer.change_device_name_limit)) {
            ToastUtil.shortToast(this, R.string.ty_modify_device_name_length_limit);
            return;
        }
        mManager.getTuyaDevice().renameDevice(name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The SDK's error text is shown as it is, and the rows stay unchanged.
                ToastUtil.shortToast(CameraInfoActivity.this, error);
            }

            @Override
            public void onSuccess() {
                refresh();
            }
        });
    }
}
