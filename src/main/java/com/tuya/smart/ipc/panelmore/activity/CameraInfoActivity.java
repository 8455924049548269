package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's information: name, room, online state, device id and uuid.
 */
public class CameraInfoActivity extends CameraDpListActivity {

    public static Intent getGotoCameraInfoActivityIntent(String devId, Context context) {
        return intent(context, CameraInfoActivity.class, devId);
    }

    @Override
    protected int getTitleResId() {
        return R.string.ipc_settings_device_info;
    }

    private static IDisplayableItem row(String title, String value) {
        return DelegateUtil.generateCheckClickItem(title, title, value, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, false);
    }

    @Override
    protected List<IDisplayableItem> getItems() {
        List<IDisplayableItem> list = new ArrayList<>();
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (device == null) {
            return list;
        }
        RoomBean room = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(mDevId);
        list.add(row(getString(R.string.ipc_info_name), device.getName()));
        list.add(row(getString(R.string.ipc_info_room), room == null ? "" : room.getName()));
        list.add(row(getString(R.string.ipc_info_online), getString(Boolean.TRUE.equals(device.getIsOnline())
                ? R.string.ipc_info_online_yes : R.string.ipc_info_online_no)));
        list.add(row(getString(R.string.ipc_info_dev_id), device.getDevId()));
        list.add(row(getString(R.string.ipc_info_uuid), device.getUuid()));
        return list;
    }
}
