/*
 * Holds one room info entry: an int id, a name, and the room positions under it as
 * RoomPositionModel items.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang;

import java.util.List;

public class RoomInfoModel {
    private int roomInfoId;
    private String roomInfoName;
    private List<RoomPositionModel> roomList;

    public int getRoomInfoId() {
        return roomInfoId;
    }

    public String getRoomInfoName() {
        return roomInfoName;
    }

    public List<RoomPositionModel> getRoomList() {
        return roomList;
    }
}
