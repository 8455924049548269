package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;

import java.util.List;

public interface IRoomManageModel {

    /**
     * Posts the rooms, then every device and group of the home.
     */
    void getRooms(long homeId);

    /**
     * Keeps the rooms in the order given.
     */
    void saveRooms(long homeId, List<TRoomBean> rooms);

    void deleteRoom(long homeId, TRoomBean room);

    /**
     * The current home.
     */
    FamilyBean getDefaultFamilyBean();
}
