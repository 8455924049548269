/*
 * Holds one project receipt record in which every field, including the id, payment, upload date
 * and both statuses, is a String. Numbers and dates arrive as text and are neither parsed nor
 * checked. All fields are private with plain accessors.
 */
package com.lanmefen.jijiahui.model;

public class ProjectReceipt {
    private String receiptId;
    private String roomName;
    private String customerCode;
    private String contractId;
    private String fundName;
    private String payment;
    private String payPic;
    /**
     * Separate from status below; the two are set independently and nothing here relates them.
     */
    private String auditStatus;


    private String uploadDate;
    private String status;

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    /**
     * The accessor pair is named Roomname with a lowercase n, so bean tools expose this as the
     * property roomname, not roomName, even though it reads the roomName field.
     */
    public String getRoomname() {
        return roomName;
    }

    public void setRoomname(String roomname) {
        this.roomName = roomname;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getPayPic() {
        return payPic;
    }

    public void setPayPic(String payPic) {
        this.payPic = payPic;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
