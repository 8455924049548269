/*
 * Pairs one MaterialInfoModel with a list of RoomInfoBean rooms, all through plain getters and
 * setters. Each RoomInfoBean stores a room's customer code, part type and code, name, floor and
 * wall area, layer height and room keys; nothing checks that the rooms belong to the material or
 * to one customer. Fields left unset read null for objects and 0 for numbers.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

import java.util.List;

/**
 * 物料信息model
 */
public class MaterialScanInfoModel {

    private MaterialInfoModel material;
    /**
     * The getter returns this list itself, so edits by callers change the model, and it is null
     * until setRoomInfo is called.
     */
    private List<RoomInfoBean> roomInfo;

    public MaterialInfoModel getMaterial() {
        return material;
    }

    public void setMaterial(MaterialInfoModel material) {
        this.material = material;
    }

    public List<RoomInfoBean> getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(List<RoomInfoBean> roomInfo) {
        this.roomInfo = roomInfo;
    }

    public static class RoomInfoBean {

        private int customerCode;
        /**
         * Capitalized field name; its accessors are getPartTypeCode/setPartTypeCode, and the
         * setter assigns without this because the parameter partTypeCode differs in case.
         */
        private String PartTypeCode;
        private int roomCode;
        private String partType;
        private String roomName;
        private String floorArea;
        private String wallArea;
        /**
         * Stored as a double here, while RoomModel in CustomerDetailModel keeps layerHeight and
         * the room keys as Strings.
         */
        private double layerHeight;
        /**
         * roomInfoId is an int here but a String in CustomerDetailModel.RoomModel, so comparing
         * the two needs a conversion.
         */
        private int roomInfoId;
        private int roomInfoCode;
        private int jh_id;

        public int getCustomerCode() {
            return customerCode;
        }

        public void setCustomerCode(int customerCode) {
            this.customerCode = customerCode;
        }

        public int getRoomCode() {
            return roomCode;
        }

        public void setRoomCode(int roomCode) {
            this.roomCode = roomCode;
        }

        public String getPartType() {
            return partType;
        }

        public void setPartType(String partType) {
            this.partType = partType;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getFloorArea() {
            return floorArea;
        }

        public void setFloorArea(String floorArea) {
            this.floorArea = floorArea;
        }

        public String getWallArea() {
            return wallArea;
        }

        public void setWallArea(String wallArea) {
            this.wallArea = wallArea;
        }

        public double getLayerHeight() {
            return layerHeight;
        }

        public void setLayerHeight(double layerHeight) {
            this.layerHeight = layerHeight;
        }

        public int getRoomInfoId() {
            return roomInfoId;
        }

        public void setRoomInfoId(int roomInfoId) {
            this.roomInfoId = roomInfoId;
        }

        public String getPartTypeCode() {
            return PartTypeCode;
        }

        public void setPartTypeCode(String partTypeCode) {
            PartTypeCode = partTypeCode;
        }

        public int getRoomInfoCode() {
            return roomInfoCode;
        }

        public void setRoomInfoCode(int roomInfoCode) {
            this.roomInfoCode = roomInfoCode;
        }

        public int getJh_id() {
            return jh_id;
        }

        public void setJh_id(int jh_id) {
            this.jh_id = jh_id;
        }
    }
}
