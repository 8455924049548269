/*
 * Describes one customer's room-and-material selection as a tree of plain objects. The outer
 * record holds account, signing and permission flags, budget figures and the selected solution,
 * plus one optional ReservaInfo, a list of BudgetDetailBean label/value rows and a list of
 * RoomModel entries. Each RoomModel in turn carries its own list of MaterialDetailModel items. All
 * members are private fields with getter/setter pairs; there is no validation, defaulting or
 * derived value, and list getters hand back the stored list itself, so callers that modify it
 * change this object.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

import java.util.List;

public class CustomerDetailModel {

    /**
     * The outer roomInfoId and floorArea are separate fields from those on each RoomModel; setting
     * one level does not update the other.
     */
    private String roomInfoId;
    private String customerAccount;
    /**
     * The boolean flags default to false, so a record whose flags were never set reads as not
     * selectable, unsigned, without edit permission and with both buttons hidden.
     */
    private boolean canSelect;
    private boolean isSigned;
    private String isFinalDesc;
    private boolean hasEditPermission;
    /**
     * Price, fee and area values are Strings; arithmetic on them needs parsing, which fails on
     * null or non-numeric text.
     */
    private String totalupgradePrice;
    private String budgetFee;
    private String budgetType;
    private String budgetTypeCode;
    /**
     * showSignBtn and showResBtn are plain stored flags; nothing here derives them from isSigned
     * or reservaInfo.
     */
    private boolean showSignBtn;
    private boolean showResBtn;
    /**
     * solutionId reads 0 when unset, indistinguishable here from a solution numbered 0.
     */
    private int solutionId;
    private String roomDesc;
    private String floorArea;
    /**
     * Reference fields, including reservaInfo and both lists, stay null until set, so readers must
     * null-check before dereferencing.
     */
    private ReservaInfo reservaInfo;
    private List<BudgetDetailBean> budgetDetail;
    private List<RoomModel> roomList;


    public String getCustomerAccount() {
        return customerAccount;
    }

    public void setCustomerAccount(String customerAccount) {
        this.customerAccount = customerAccount;
    }

    public boolean isHasEditPermission() {
        return hasEditPermission;
    }

    public boolean isShowResBtn() {
        return showResBtn;
    }

    public void setShowResBtn(boolean showResBtn) {
        this.showResBtn = showResBtn;
    }

    public boolean isShowSignBtn() {
        return showSignBtn;
    }

    public void setShowSignBtn(boolean showSignBtn) {
        this.showSignBtn = showSignBtn;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    /**
     * The getter for isSigned is named isSigned() and the setter setSigned(), the JavaBean boolean
     * pattern for a property named signed.
     */
    public boolean isSigned() {
        return isSigned;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
    }

    public String getIsFinalDesc() {
        return isFinalDesc;
    }

    public void setIsFinalDesc(String isFinalDesc) {
        this.isFinalDesc = isFinalDesc;
    }

    public void setHasEditPermission(boolean hasEditPermission) {
        this.hasEditPermission = hasEditPermission;
    }

    public String getTotalupgradePrice() {
        return totalupgradePrice;
    }

    public void setTotalupgradePrice(String totalupgradePrice) {
        this.totalupgradePrice = totalupgradePrice;
    }

    public String getBudgetFee() {
        return budgetFee;
    }

    public void setBudgetFee(String budgetFee) {
        this.budgetFee = budgetFee;
    }

    public String getBudgetType() {
        return budgetType;
    }

    public void setBudgetType(String budgetType) {
        this.budgetType = budgetType;
    }

    public String getBudgetTypeCode() {
        return budgetTypeCode;
    }

    public void setBudgetTypeCode(String budgetTypeCode) {
        this.budgetTypeCode = budgetTypeCode;
    }

    public List<BudgetDetailBean> getBudgetDetail() {
        return budgetDetail;
    }

    public void setBudgetDetail(List<BudgetDetailBean> budgetDetail) {
        this.budgetDetail = budgetDetail;
    }

    public int getSolutionId() {
        return solutionId;
    }

    public void setSolutionId(int solutionId) {
        this.solutionId = solutionId;
    }

    public String getRoomInfoId() {
        return roomInfoId;
    }

    public void setRoomInfoId(String roomInfoId) {
        this.roomInfoId = roomInfoId;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public String getFloorArea() {
        return floorArea;
    }

    public void setFloorArea(String floorArea) {
        this.floorArea = floorArea;
    }

    public ReservaInfo getReservaInfo() {
        return reservaInfo;
    }

    public void setReservaInfo(ReservaInfo reservaInfo) {
        this.reservaInfo = reservaInfo;
    }

    public List<RoomModel> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<RoomModel> roomList) {
        this.roomList = roomList;
    }

    /**
     * Reservation details nested in the customer record; its isSigned and customerAccount are its
     * own fields and are not synced with the outer record's fields of the same names.
     */
    public static class ReservaInfo {

        private int appointId;
        private String customerAccount;
        private String contact;
        /**
         * isCustomize is exposed as isCustomize()/setCustomize(), the same boolean naming pattern
         * as isSigned.
         */
        private boolean isCustomize;
        private String address;
        private String appointStatus;
        private boolean isSigned;
        private String receivedDateTime;

        public int getAppointId() {
            return appointId;
        }

        public void setAppointId(int appointId) {
            this.appointId = appointId;
        }

        public String getCustomerAccount() {
            return customerAccount;
        }

        public void setCustomerAccount(String customerAccount) {
            this.customerAccount = customerAccount;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public boolean isCustomize() {
            return isCustomize;
        }

        public void setCustomize(boolean customize) {
            isCustomize = customize;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAppointStatus() {
            return appointStatus;
        }

        public void setAppointStatus(String appointStatus) {
            this.appointStatus = appointStatus;
        }

        public boolean isSigned() {
            return isSigned;
        }

        public void setSigned(boolean isSigned) {
            this.isSigned = isSigned;
        }

        public String getReceivedDateTime() {
            return receivedDateTime;
        }

        public void setReceivedDateTime(String receivedDateTime) {
            this.receivedDateTime = receivedDateTime;
        }
    }

    /**
     * One budget row as a label and a value, both Strings, kept in the order of the outer
     * budgetDetail list.
     */
    public static class BudgetDetailBean {

        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * One room of the customer's plan, with its dimensions as Strings and its materials in
     * material_list.
     */
    public static class RoomModel {

        private String roomInfoId;
        private String customerAccount;
        /**
         * roomInfoCode is an int while roomInfoId and roomCode are Strings, so matching rooms by
         * these keys across models needs the right type conversion.
         */
        private int roomInfoCode;
        private String roomCode;
        private String partType;
        private String roomName;
        private String floorArea;
        private String wallArea;
        private String layerHeight;
        private List<MaterialDetailModel> material_list;

        public String getRoomInfoId() {
            return roomInfoId;
        }

        public void setRoomInfoId(String roomInfoId) {
            this.roomInfoId = roomInfoId;
        }

        public String getCustomerAccount() {
            return customerAccount;
        }

        public void setCustomerAccount(String customerAccount) {
            this.customerAccount = customerAccount;
        }

        public int getRoomInfoCode() {
            return roomInfoCode;
        }

        public void setRoomInfoCode(int roomInfoCode) {
            this.roomInfoCode = roomInfoCode;
        }

        public String getRoomCode() {
            return roomCode;
        }

        public void setRoomCode(String roomCode) {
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

        public String getLayerHeight() {
            return layerHeight;
        }

        public void setLayerHeight(String layerHeight) {
            this.layerHeight = layerHeight;
        }

        /**
         * Returns the stored list reference, not a copy, and null if setMaterial_list was never
         * called.
         */
        public List<MaterialDetailModel> getMaterial_list() {
            return material_list;
        }

        public void setMaterial_list(List<MaterialDetailModel> material_list) {
            this.material_list = material_list;
        }

    }

}
