/*
 * Loads a home's details and flattens its groups and devices into one list of DeviceInRoomBean,
 * sorted by their display order in the home, with each item's room name. getFamilyDevicesList
 * records the home id, and sortFamilyDevices later sends the new order for that same home. So a
 * sort must follow a load, or it goes to home id 0. Results arrive as handler messages with the
 * codes below.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.bean.BizParentTypeEnum;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.model.IFamilyDeviceModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A home's devices and groups in the home's order (2, failure 1), and a new order (3, failure 4).
 */
public class FamilyDeviceModel extends BaseModel implements IFamilyDeviceModel {

    public static final int WHAT_GET_FAIL = 1;
    public static final int WHAT_GET_SUC = 2;
    public static final int WHAT_SORT_SUC = 3;
    public static final int WHAT_SORT_FAIL = 4;

    /**
     * Set only by getFamilyDevicesList and read by sortFamilyDevices; it stays 0 until the first
     * load.
     */
    private long mHomeId;

    public FamilyDeviceModel(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void getFamilyDevicesList(long homeId) {
        mHomeId = homeId;
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // Maps each item id to the name of the room that holds it. Group ids are turned
                // into strings so they share one key space with device ids. If an id shows up in
                // two rooms, the later room wins.
                Map<String, String> roomNames = new HashMap<>();
                for (RoomBean room : bean.getRooms()) {
                    for (GroupBean group : room.getGroupList()) {
                        roomNames.put(String.valueOf(group.getId()), room.getName());
                    }
                    for (DeviceBean device : room.getDeviceList()) {
                        roomNames.put(device.getDevId(), room.getName());
                    }
                }
                List<DeviceInRoomBean> list = new ArrayList<>();
                // Items come from the home-level lists, so an item that is in no room is still
                // listed, with a null room name. Groups are added before devices.
                for (GroupBean group : bean.getGroupList()) {
                    list.add(entry(String.valueOf(group.getId()), group.getName(), group.getIconUrl(),
                            BizParentTypeEnum.GROUP, group.getHomeDisplayOrder(), roomNames));
                }
                for (DeviceBean device : bean.getDeviceList()) {
                    list.add(entry(device.getDevId(), device.getName(), device.getIconUrl(),
                            BizParentTypeEnum.DEVICE, device.getHomeDisplayOrder(), roomNames));
                }
                // Ascending display order, for example orders 3, 1 and 2 give 1, 2, 3.
                // Collections.sort is stable, so items with equal orders keep their
                // groups-before-devices order.
                Collections.sort(list, new Comparator<DeviceInRoomBean>() {
                    @Override
                    public int compare(DeviceInRoomBean a, DeviceInRoomBean b) {
                        return a.getDisplayOrder() - b.getDisplayOrder();
                    }
                });
                resultSuccess(WHAT_GET_SUC, list);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(WHAT_GET_FAIL, errorCode, errorMsg);
            }
        });
    }

    /**
     * Builds one list item; the room name is null when roomNames has no entry for the id.
     */
    private static DeviceInRoomBean entry(String id, String name, String iconUrl, BizParentTypeEnum type, int order,
                                          Map<String, String> roomNames) {
        DeviceInRoomBean bean = new DeviceInRoomBean();
        bean.setId(id);
        bean.setName(name);
        bean.setIconUrl(iconUrl);
        bean.setType(type.getType());
        bean.setDisplayOrder(order);
        bean.setRoomName(roomNames.get(id));
        return bean;
    }

    @Override
    public void sortFamilyDevices(List<DeviceAndGroupInHomeBean> list) {
        // The list is passed to the SDK unchanged, and success carries no data.
        TuyaHomeSdk.newHomeInstance(mHomeId).sortDevInHome(list, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(WHAT_SORT_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_SORT_SUC, null);
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
