/*
 * Builds the single head row of the settings list from a device name and a room name. Both come
 * from the constructor and can be replaced through the setters. The row is rebuilt from the
 * current fields each time the list asks for items, so a setter's change shows only after the list
 * is generated again.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list's head row: the device's name and its room; a click opens the device's base
 * information (name, room).
 */
public class FuncModifyDevName extends DevFunc {
    private String mDeviceName;
    private String mRoomName;

    public FuncModifyDevName(String deviceName, String iconUrl, String roomName, int what) {
        super(what);
        mDeviceName = deviceName;
        mRoomName = roomName;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public void setRoomName(String roomName) {
        mRoomName = roomName;
    }

    @Override
    public int getNameResId() {
        return R.string.rename;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The row's id comes from getId(), the device name is its title and the room name its
        // second text, and LOCATE.START places it first in its group.
        list.add(DelegateUtil.generateCheckClickItem(getId(), mDeviceName, mRoomName,
                NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }
}
