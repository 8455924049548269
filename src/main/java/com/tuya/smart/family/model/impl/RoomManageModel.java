/*
 * Reads a home's rooms with their groups and devices, saves a new room order, and deletes rooms.
 * getRooms builds two results from a single home-detail request: the room list, and a flat list of
 * every group and device with its room name. getDefaultFamilyBean does the same synchronously for
 * the current home, which it finds through the family micro-service. All other results go to the
 * handler as messages with the codes below.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.bean.BizParentTypeEnum;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IRoomManageModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A home's rooms. Codes: rooms 1 (failure 3), saved order 2 (failure 6), deleted 4 (failure 5),
 * every device and group of the home 7.
 */
public class RoomManageModel extends BaseModel implements IRoomManageModel {

    public static final int WHAT_ROOMS = 1;
    public static final int WHAT_SAVE_SUC = 2;
    public static final int WHAT_ROOMS_FAIL = 3;
    public static final int WHAT_DELETE_SUC = 4;
    public static final int WHAT_DELETE_FAIL = 5;
    public static final int WHAT_SAVE_FAIL = 6;
    public static final int WHAT_DEVICES = 7;

    public RoomManageModel(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void getRooms(long homeId) {
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                List<DeviceInRoomBean> all = new ArrayList<>();
                // toRooms fills all while it builds the rooms, so the room message is sent first
                // and the device list is already complete when it is sent second.
                resultSuccess(WHAT_ROOMS, toRooms(bean, all));
                resultSuccess(WHAT_DEVICES, all);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(WHAT_ROOMS_FAIL, errorCode, errorMsg);
            }
        });
    }

    /**
     * The home's rooms, each with its groups and devices; all receives every group and device of
     * the home, with the room it is in, if any.
     */
    private static List<TRoomBean> toRooms(HomeBean home, List<DeviceInRoomBean> all) {
        // Item id to room name, filled room by room; a later room overwrites an id that was also
        // in an earlier room.
        Map<String, String> roomNames = new HashMap<>();
        List<TRoomBean> rooms = new ArrayList<>();
        for (RoomBean room : home.getRooms()) {
            // The room's groups come before its devices, and each entry carries this room's name.
            List<DeviceInRoomBean> ids = new ArrayList<>();
            for (GroupBean group : room.getGroupList()) {
                ids.add(entry(String.valueOf(group.getId()), group.getName(), group.getIconUrl(), BizParentTypeEnum.GROUP, room.getName()));
            }
            for (DeviceBean device : room.getDeviceList()) {
                ids.add(entry(device.getDevId(), device.getName(), device.getIconUrl(), BizParentTypeEnum.DEVICE, room.getName()));
            }
            // Entries are recorded here so the home-level pass below can find each item's room.
            for (DeviceInRoomBean bean : ids) {
                roomNames.put(bean.getId(), room.getName());
            }
            TRoomBean tRoomBean = new TRoomBean();
            tRoomBean.setRoomId(room.getRoomId());
            tRoomBean.setName(room.getName());
            tRoomBean.setBackground(room.getBackground());
            tRoomBean.setIds(ids);
            rooms.add(tRoomBean);
        }
        // The home-level lists also hold items that are in no room; those get a null room name.
        for (GroupBean group : home.getGroupList()) {
            String id = String.valueOf(group.getId());
            all.add(entry(id, group.getName(), group.getIconUrl(), BizParentTypeEnum.GROUP, roomNames.get(id)));
        }
        for (DeviceBean device : home.getDeviceList()) {
            all.add(entry(device.getDevId(), device.getName(), device.getIconUrl(), BizParentTypeEnum.DEVICE, roomNames.get(device.getDevId())));
        }
        return rooms;
    }

    /**
     * Unlike FamilyDeviceModel's entry, no display order is set, so these items keep the bean's
     * default order.
     */
    private static DeviceInRoomBean entry(String id, String name, String iconUrl, BizParentTypeEnum type, String roomName) {
        DeviceInRoomBean bean = new DeviceInRoomBean();
        bean.setId(id);
        bean.setName(name);
        bean.setIconUrl(iconUrl);
        bean.setType(type.getType());
        bean.setRoomName(roomName);
        return bean;
    }

    @Override
    public void saveRooms(long homeId, List<TRoomBean> rooms) {
        // Only the room ids are sent, in list order; sortRoom saves that order for the given home.
        List<Long> roomIds = new ArrayList<>();
        for (TRoomBean room : rooms) {
            roomIds.add(room.getRoomId());
        }
        TuyaHomeSdk.newHomeInstance(homeId).sortRoom(roomIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(WHAT_SAVE_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_SAVE_SUC, null);
            }
        });
    }

    @Override
    public void deleteRoom(long homeId, TRoomBean room) {
        // Only the room id is used; the success message carries no data.
        TuyaHomeSdk.newHomeInstance(homeId).removeRoom(room.getRoomId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(WHAT_DELETE_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_DELETE_SUC, null);
            }
        });
    }

    @Override
    public FamilyBean getDefaultFamilyBean() {
        // The current home id comes from the family micro-service; without that service, or
        // without a home for the id, the method returns null.
        AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        HomeBean home = familyService == null ? null : TuyaHomeSdk.newHomeInstance(familyService.getCurrentHomeId()).getHomeBean();
        if (home == null) {
            return null;
        }
        FamilyBean familyBean = FamilyManageModel.toFamilyBean(home);
        // The items in no room are collected into a throwaway list, because only the rooms are
        // kept here.
        familyBean.setRooms(toRooms(home, new ArrayList<DeviceInRoomBean>()));
        return familyBean;
    }

    @Override
    public void onDestroy() {

    }
}
