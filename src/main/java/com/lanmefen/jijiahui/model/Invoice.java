/*
 * Holds one invoice record as a mutable bean: buyer details, amount, numbering, delivery, the
 * preverify and final-audit steps, and the item and tax fields. Every field is private and is
 * reached only through a plain getter and setter pair. No method checks a value, fills a default
 * or links one field to another, so rules such as which fields a given status needs live in the
 * code that fills the object. Unset fields keep the Java defaults: null for strings, 0 for ints
 * and false for the boolean.
 */
package com.lanmefen.jijiahui.model;

public class Invoice {
    /**
     * Zero until set; the class does not tell an unset id apart from a real id of 0.
     */
    private int id;
    /**
     * Like the other buyer fields below, this is stored exactly as set, with no trimming, length
     * or format check, so null and empty strings both pass through unchanged.
     */
    private String title;
    private String taxNumber;
    private String description;
    private String addressAndPhone;
    private String bankAndAccount;
    /**
     * Kept apart from invoiceCode; each has its own accessors, and nothing here keeps the two in
     * step.
     */
    private String invoiceNumber;

    //发票类目
    private String content;

    //发票金额
    private int invoicePrice;
    /**
     * Free text; the class does not limit it to a fixed set of values.
     */
    private String titleType;
    //套打码（发票号码）
    private String invoiceCode;

    //收票人email
    private String email;

    //申请时间
    private String applyDateTime;

    //开票时间
    private String invoiceDateTime;

    //发票收票人电话 （收票人）
    private String mobile;


    //接收人（收票人姓名）
    private String receiver;
    //快递订单号
    private String expressNumber;
    //物流公司

    private String express;

    //收票公司（收票人公司）
    private String company;

    //发票状态
    private int status;
    private int receiptId;


    /**
     * These three strings are plain holders: a URL or serial number is stored as given, with no
     * parsing, validation or uniqueness check here.
     */
    private String invoicePdfUrl;
    private String billSerialNum;
    private String requestSerialNum;

    private String orderNum;
    private String identityCode;// 收票人身份证号

    private String ossUrl;

    /**
     * The accessors are isBillPaper() and setBillPaper(), so JavaBeans-based tools such as common
     * JSON mappers expose this as a property named billPaper; it is false until set.
     */
    private boolean isBillPaper;

    /**
     * The accessors are getIsPreverify() and setIsPreverify(), so bean tools name this property
     * isPreverify, unlike isBillPaper above; isAudit below follows the same pattern, and both
     * accept any int, not only 0 and 1.
     */
    private int isPreverify;//是否需要预审核（0：否，1：是）
    private String preverifyNote;//预审核备注
    /**
     * The preverify and audit times, like the apply and invoice times, are strings in whatever
     * format the caller writes; nothing here parses, orders or compares them.
     */
    private String preverifyTime;//预审核时间
    private int isAudit;//是否被终审（0：否，1：是）
    private String auditNote;//终审备注
    private String auditTime;//终审时间
    private String invoiceUserName;
    private String auditUserName;

    private String kpxm;//开票项目
    private String xmmc;//名称项目

    private String spbm;   //商品编码
    private String sl;     //税率

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(int receiptId) {
        this.receiptId = receiptId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getInvoicePrice() {
        return invoicePrice;
    }

    /**
     * Accepts any int, including zero and negative amounts; no bound is enforced here.
     */
    public void setInvoicePrice(int invoicePrice) {
        this.invoicePrice = invoicePrice;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddressAndPhone() {
        return addressAndPhone;
    }

    public void setAddressAndPhone(String addressAndPhone) {
        this.addressAndPhone = addressAndPhone;
    }

    public String getBankAndAccount() {
        return bankAndAccount;
    }

    public void setBankAndAccount(String bankAndAccount) {
        this.bankAndAccount = bankAndAccount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getApplyDateTime() {
        return applyDateTime;
    }

    public void setApplyDateTime(String applyDateTime) {
        this.applyDateTime = applyDateTime;
    }

    public String getInvoiceDateTime() {
        return invoiceDateTime;
    }

    public void setInvoiceDateTime(String invoiceDateTime) {
        this.invoiceDateTime = invoiceDateTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is stored; what each status number means is decided by the code that sets and reads
     * it.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getInvoicePdfUrl() {
        return invoicePdfUrl;
    }

    public void setInvoicePdfUrl(String invoicePdfUrl) {
        this.invoicePdfUrl = invoicePdfUrl;
    }

    public String getRequestSerialNum() {
        return requestSerialNum;
    }

    public void setRequestSerialNum(String requestSerialNum) {
        this.requestSerialNum = requestSerialNum;
    }

    public String getBillSerialNum() {
        return billSerialNum;
    }

    public void setBillSerialNum(String billSerialNum) {
        this.billSerialNum = billSerialNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public boolean isBillPaper() {
        return isBillPaper;
    }

    public void setBillPaper(boolean billPaper) {
        isBillPaper = billPaper;
    }

    public int getIsPreverify() {
        return isPreverify;
    }

    public void setIsPreverify(int isPreverify) {
        this.isPreverify = isPreverify;
    }

    public String getPreverifyNote() {
        return preverifyNote;
    }

    public void setPreverifyNote(String preverifyNote) {
        this.preverifyNote = preverifyNote;
    }

    public String getPreverifyTime() {
        return preverifyTime;
    }

    public void setPreverifyTime(String preverifyTime) {
        this.preverifyTime = preverifyTime;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public String getAuditNote() {
        return auditNote;
    }

    public void setAuditNote(String auditNote) {
        this.auditNote = auditNote;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getInvoiceUserName() {
        return invoiceUserName;
    }

    public void setInvoiceUserName(String invoiceUserName) {
        this.invoiceUserName = invoiceUserName;
    }

    public String getAuditUserName() {
        return auditUserName;
    }

    public void setAuditUserName(String auditUserName) {
        this.auditUserName = auditUserName;
    }

    public String getKpxm() {
        return kpxm;
    }

    public void setKpxm(String kpxm) {
        this.kpxm = kpxm;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getSpbm() {
        return spbm;
    }

    public void setSpbm(String spbm) {
        this.spbm = spbm;
    }

    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }
}
