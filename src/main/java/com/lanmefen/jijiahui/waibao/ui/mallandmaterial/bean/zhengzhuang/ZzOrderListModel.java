/*
 * Summarises one appointment order for a list: customer account and name, contact, creation time,
 * and status as both a code and display text, identified by appointId. Its fields are a subset of
 * ZzOrderDetailModel's, with the same names and types, so values can move between the two without
 * conversion.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.zhengzhuang;

public class ZzOrderListModel {

    private String customerAccount;
    /**
     * appointId and appointStatus are primitive ints, so an order with neither filled reads as 0
     * for both.
     */
    private int appointId;
    private int appointStatus;
    private String appointStatusDesc;
    private String contact;
    private String createDateTime;
    /**
     * Read and written like the other Strings, with no null or blank check.
     */
    private String customerName;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getAppointStatusDesc() {
        return appointStatusDesc;
    }

    public void setAppointStatusDesc(String appointStatusDesc) {
        this.appointStatusDesc = appointStatusDesc;
    }

    public int getAppointStatus() {
        return appointStatus;
    }

    public void setAppointStatus(int appointStatus) {
        this.appointStatus = appointStatus;
    }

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

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

}
