/*
 * Describes one solution in a list: owner account, budget type, name, room, cover, area and price,
 * plus appointment, signing, delete and material-selection state. Every field has a getter and a
 * setter, and there is only the default constructor. A new instance therefore starts with null
 * strings, zero ints and false flags. Appointment status is held twice, as appointStatus and
 * appointStatusDesc, and signing likewise as isSigned and signDesc. The setters set each field
 * independently, so a caller that changes one of a pair must update the other itself.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang;

public class SolutionListInfo {

    private String customerAccount;
    private String budgetTypeCode;
    private String solutionName;
    private int appointStatus;
    private String appointStatusDesc;
    private int roomInfoId;
    private String roomInfoName;
    private String coverPicture;
    /**
     * totalArea, and solutionPrice below, are Strings, unlike the int ids, so any arithmetic on
     * them needs parsing first and fails on null or non-numeric text.
     */
    private String totalArea;
    private int solutionId;
    private String solutionPrice;
    private boolean isSigned;
    private String signDesc;
    private String createDateTime;
    private String description;
    /**
     * selectId, appointId and solutionId are primitive ints, so an unset one reads as 0.
     */
    private int selectId;

    private boolean isDelete;
    private boolean isAppoint;
    private int appointId;

    private boolean materialSelect;

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public String getCustomerAccount() {
        return customerAccount;
    }

    public void setCustomerAccount(String customerAccount) {
        this.customerAccount = customerAccount;
    }

    public int getSolutionId() {
        return solutionId;
    }

    public void setSolutionId(int solutionId) {
        this.solutionId = solutionId;
    }

    public String getSolutionName() {
        return solutionName;
    }

    public void setSolutionName(String solutionName) {
        this.solutionName = solutionName;
    }

    public String getBudgetTypeCode() {
        return budgetTypeCode;
    }

    public void setBudgetTypeCode(String budgetTypeCode) {
        this.budgetTypeCode = budgetTypeCode;
    }

    public int getRoomInfoId() {
        return roomInfoId;
    }

    public void setRoomInfoId(int roomInfoId) {
        this.roomInfoId = roomInfoId;
    }

    public String getRoomInfoName() {
        return roomInfoName;
    }

    public void setRoomInfoName(String roomInfoName) {
        this.roomInfoName = roomInfoName;
    }

    public String getTotalArea() {
        return totalArea;
    }

    public void setTotalArea(String totalArea) {
        this.totalArea = totalArea;
    }

    public String getSolutionPrice() {
        return solutionPrice;
    }

    public void setSolutionPrice(String solutionPrice) {
        this.solutionPrice = solutionPrice;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public void setCoverPicture(String coverPicture) {
        this.coverPicture = coverPicture;
    }

    /**
     * The boolean accessors drop the field's "is" prefix: isDelete is set through setDelete,
     * isAppoint through setAppoint and isSigned through setSigned.
     */
    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isAppoint() {
        return isAppoint;
    }

    public void setAppoint(boolean appoint) {
        isAppoint = appoint;
    }

    public int getAppointId() {
        return appointId;
    }

    public void setAppointId(int appointId) {
        this.appointId = appointId;
    }

    public int getAppointStatus() {
        return appointStatus;
    }

    public void setAppointStatus(int appointStatus) {
        this.appointStatus = appointStatus;
    }

    public String getAppointStatusDesc() {
        return appointStatusDesc;
    }

    public void setAppointStatusDesc(String appointStatusDesc) {
        this.appointStatusDesc = appointStatusDesc;
    }

    /**
     * materialSelect has no "is" prefix on the field, yet it uses the same isX/setX accessor
     * pattern as the flags above.
     */
    public boolean isMaterialSelect() {
        return materialSelect;
    }

    public void setMaterialSelect(boolean materialSelect) {
        this.materialSelect = materialSelect;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
    }

    public String getSignDesc() {
        return signDesc;
    }

    public void setSignDesc(String signDesc) {
        this.signDesc = signDesc;
    }
}
