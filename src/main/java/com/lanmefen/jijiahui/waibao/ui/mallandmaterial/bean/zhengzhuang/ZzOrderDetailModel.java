/*
 * Holds the detail of one appointment order. It covers the customer's account, code, name and
 * contact, the address and creation time, status as a code and as text, a signing flag, service
 * type, province and service time, the designer, a room description and the list of rooms
 * involved. Everything goes through plain getters and setters with no validation, and there is
 * only the default constructor, so unset strings are null, ints 0 and the flag false. The room
 * list is stored and returned as the same reference, so changes made through getRoomList alter the
 * model itself.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang;

import java.util.List;

public class ZzOrderDetailModel {

    private String customerAccount;
    private String customerCode;
    private String customerName;
    private String contact;
    private String address;
    private String createDateTime;
    /**
     * A numeric status paired with appointStatusDesc below; the two are set separately and nothing
     * here keeps them in step.
     */
    private int appointStatus;
    private boolean isSigned;

    /**
     * Service type is an int code; an unset value reads as 0.
     */
    private int appointType;//服务类型
    private String receivedProv;//省
    /**
     * Kept as text, like createDateTime, so comparing or sorting by time needs parsing first.
     */
    private String receivedDateTime;//预约服务时间

    private String designer;
    private String designerCode;
    /**
     * appointId is a primitive int, so an order with no id reads as 0.
     */
    private int appointId;
    private String appointStatusDesc;
    private String roomDesc;
    private List<RoomListBean> roomList;

    public String getCustomerAccount() {
        return customerAccount;
    }

    public void setCustomerAccount(String customerAccount) {
        this.customerAccount = customerAccount;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public int getAppointStatus() {
        return appointStatus;
    }

    public void setAppointStatus(int appointStatus) {
        this.appointStatus = appointStatus;
    }

    /**
     * This pair keeps the field's prefix (isIsSigned/setIsSigned), unlike the isSigned/setSigned
     * pair in SolutionListInfo. Code that copies the flag between the two types has to call
     * differently named methods.
     */
    public boolean isIsSigned() {
        return isSigned;
    }

    public void setIsSigned(boolean isSigned) {
        this.isSigned = isSigned;
    }

    public String getDesignerCode() {
        return designerCode;
    }

    public void setDesignerCode(String designerCode) {
        this.designerCode = designerCode;
    }

    public String getDesigner() {
        return designer;
    }

    public void setDesigner(String designer) {
        this.designer = designer;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getAppointType() {
        return appointType;
    }

    public void setAppointType(int appointType) {
        this.appointType = appointType;
    }

    public String getReceivedProv() {
        return receivedProv;
    }

    public void setReceivedProv(String receivedProv) {
        this.receivedProv = receivedProv;
    }

    public String getReceivedDateTime() {
        return receivedDateTime;
    }

    public void setReceivedDateTime(String receivedDateTime) {
        this.receivedDateTime = receivedDateTime;
    }

    public int getAppointId() {
        return appointId;
    }

    public void setAppointId(int appointId) {
        this.appointId = appointId;
    }

    public String getAppointStatusDesc() {
        return appointStatusDesc;
    }

    public void setAppointStatusDesc(String appointStatusDesc) {
        this.appointStatusDesc = appointStatusDesc;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public List<RoomListBean> getRoomList() {
        return roomList;
    }

    /**
     * Stores the given list reference without copying it; passing null makes getRoomList return
     * null.
     */
    public void setRoomList(List<RoomListBean> roomList) {
        this.roomList = roomList;
    }

    /**
     * One room part inside the order. It shares RoomPositionModel's id, code, name and cover
     * fields but has no delete flag or selection count, and it keeps area as a double.
     */
    public static class RoomListBean {

        private int roomDetailId;
        private int partTypeId;
        private String partTypeCode;
        private String partTypeName;
        private String coverPicture;
        /**
         * A double here against a float in RoomPositionModel, so copying this value into that type
         * needs a cast and may lose precision.
         */
        private double area;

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

        public double getArea() {
            return area;
        }

        public void setArea(double area) {
            this.area = area;
        }
    }
}
