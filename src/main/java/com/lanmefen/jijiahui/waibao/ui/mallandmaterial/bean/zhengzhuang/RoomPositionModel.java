/*
 * Represents one part of a room: its type id, code and name, cover picture, area, a delete flag
 * and a selection count, all changeable through setters. The two constructors differ only in
 * whether roomDetailId is supplied; the shorter one leaves it at 0. Neither constructor sets area,
 * so it stays 0.0 until setArea is called.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang;

public class RoomPositionModel {

    private int roomDetailId;
    private int partTypeId;
    private String partTypeCode;
    private String partTypeName;
    private String coverPicture;
    /**
     * Held as a float, while ZzOrderDetailModel.RoomListBean keeps area as a double, so assigning
     * that value here needs an explicit cast.
     */
    private float area;
    private boolean isDelete;
    /**
     * The setter stores any int it is given, with no range check.
     */
    private int selectNumber;

    public RoomPositionModel(int partTypeId, String partTypeCode, String partTypeName, String coverPicture, boolean isDelete, int selectNumber) {
        this.partTypeId = partTypeId;
        this.partTypeCode = partTypeCode;
        this.partTypeName = partTypeName;
        this.coverPicture = coverPicture;
        this.isDelete = isDelete;
        this.selectNumber = selectNumber;
    }

    /**
     * Use this constructor when the room detail id is already known; otherwise the shorter
     * constructor leaves that id at 0.
     */
    public RoomPositionModel(int roomDetailId, int partTypeId, String partTypeCode, String partTypeName, String coverPicture, boolean isDelete, int selectNumber) {
        this.roomDetailId = roomDetailId;
        this.partTypeId = partTypeId;
        this.partTypeCode = partTypeCode;
        this.partTypeName = partTypeName;
        this.coverPicture = coverPicture;
        this.isDelete = isDelete;
        this.selectNumber = selectNumber;
    }

    public int getRoomDetailId() {
        return roomDetailId;
    }

    public void setRoomDetailId(int roomDetailId) {
        this.roomDetailId = roomDetailId;
    }

    public int getPartTypeId() {
        return partTypeId;
    }

    public void setPartTypeId(int partTypeId) {
        this.partTypeId = partTypeId;
    }

    public String getPartTypeCode() {
        return partTypeCode;
    }

    public void setPartTypeCode(String partTypeCode) {
        this.partTypeCode = partTypeCode;
    }

    public String getPartTypeName() {
        return partTypeName;
    }

    public void setPartTypeName(String partTypeName) {
        this.partTypeName = partTypeName;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public void setCoverPicture(String coverPicture) {
        this.coverPicture = coverPicture;
    }

    /**
     * The accessors are named isIsDelete and setIsDelete because the field itself already begins
     * with "is".
     */
    public boolean isIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public int getSelectNumber() {
        return selectNumber;
    }

    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
    }

    public float getArea() {
        return area;
    }

    public void setArea(float area) {
        this.area = area;
    }

}
