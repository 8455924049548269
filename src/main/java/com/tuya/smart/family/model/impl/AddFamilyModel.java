/*
 * Backs creating and editing a home and reports each outcome to the handler under the codes
 * listed. Room names come from a string array resource, all chosen at first. Create sends name,
 * place and rooms in one home manager call. Update saves the name and place first, then works out
 * which requested room names the home lacks and adds them one at a time, each from the previous
 * success. Only when none remain does it notify the family service's listeners and report success
 * with the refreshed home.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.family.R;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.RoomCheckBean;
import com.tuya.smart.family.model.IAddFamilyModel;
import com.tuya.smart.family.service.FamilyBusinessServiceImpl;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.TuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a home or changes one. Codes: room names 1, create 3 (failure 4), update 5 (failure 6).
 */
public class AddFamilyModel extends BaseModel implements IAddFamilyModel {

    public static final int WHAT_ROOM_LIST = 1;
    public static final int WHAT_CREATE_SUC = 3;
    public static final int WHAT_CREATE_FAIL = 4;
    public static final int WHAT_UPDATE_SUC = 5;
    public static final int WHAT_UPDATE_FAIL = 6;

    public AddFamilyModel(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void getRoomList() {
        List<RoomCheckBean> list = new ArrayList<>();
        for (String name : mContext.getResources().getStringArray(R.array.family_default_rooms)) {
            RoomCheckBean bean = new RoomCheckBean();
            bean.name = name;
            // Every default room starts chosen.
            bean.sel = true;
            list.add(bean);
        }
        resultSuccess(WHAT_ROOM_LIST, list);
    }

    @Override
    public void createFamily(String familyName, double lat, double lon, String address, List<String> rooms) {
        // The SDK takes longitude before latitude, the reverse of this method's parameter order.
        TuyaHomeSdk.getHomeManagerInstance().createHome(familyName, lon, lat, address, rooms, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // The SDK home is converted to the family pages' bean before being reported.
                resultSuccess(WHAT_CREATE_SUC, FamilyManageModel.toFamilyBean(bean));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(WHAT_CREATE_FAIL, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void updateFamily(final long familyId, final String familyName, final double lat, final double lon,
                             final String address, final List<String> rooms, final boolean isUpdateRoom) {
        // One instance is used for the update, for reading the home's rooms, and for every room
        // add.
        final TuyaHome home = TuyaHomeSdk.newHomeInstance(familyId);
        home.updateHome(familyName, lon, lat, address, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(WHAT_UPDATE_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                // The list stays empty when isUpdateRoom is false, rooms is null or the home bean
                // is unavailable, so addRooms then reports success without adding rooms.
                List<String> missing = new ArrayList<>();
                HomeBean homeBean = home.getHomeBean();
                if (isUpdateRoom && rooms != null && homeBean != null) {
                    List<String> names = new ArrayList<>();
                    for (RoomBean room : homeBean.getRooms()) {
                        names.add(room.getName());
                    }
                    for (String name : rooms) {
                        // Exact string match: "kitchen" counts as missing next to "Kitchen". names
                        // is not updated inside this loop, so a lacking name given twice is added
                        // twice.
                        if (!names.contains(name)) {
                            missing.add(name);
                        }
                    }
                }
                // For example, if the home has Living room and Bedroom and rooms is [Bedroom,
                // Study], missing is [Study].
                addRooms(home, missing, familyId, familyName, lat, lon, address, rooms);
            }
        });
    }

    /**
     * Adds the rooms one after the other, then reports the home updated.
     */
    private void addRooms(final TuyaHome home, final List<String> missing, final long familyId, final String familyName,
                          final double lat, final double lon, final String address, final List<String> rooms) {
        // No rooms are left to add: the home is read again so the reported bean includes the new
        // rooms.
        if (missing.isEmpty()) {
            FamilyBean familyBean = FamilyManageModel.toFamilyBean(home.getHomeBean());
            AbsFamilyBusinessService service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
            // notifyFamilyUpdated is not on the abstract service, so listeners are told only when
            // the registry returns this module's own implementation.
            if (service instanceof FamilyBusinessServiceImpl) {
                ((FamilyBusinessServiceImpl) service).notifyFamilyUpdated(familyId, familyName, lon, lat, address, rooms);
            }
            resultSuccess(WHAT_UPDATE_SUC, familyBean);
            return;
        }
        // remove(0) uses up the list in place, so each recursive call sees only the rooms still to
        // add.
        home.addRoom(missing.remove(0), new ITuyaResultCallback<RoomBean>() {
            @Override
            public void onSuccess(RoomBean result) {
                addRooms(home, missing, familyId, familyName, lat, lon, address, rooms);
            }

            @Override
            public void onError(String code, String error) {
                // A failure ends the chain. Rooms already added stay, later ones are not tried,
                // listeners are not told, and the code is the same 6 used when updateHome fails.
                resultError(WHAT_UPDATE_FAIL, code, error);
            }
        });
    }

    /**
     * The model keeps no fields of its own, so this does nothing.
     */
    @Override
    public void onDestroy() {

    }
}
