/*
 * Describes one room entry for a budget template: template id, part type code and name, quota code
 * and name, scope codes and a count. ErpApiService.getSoftRoomInfo returns a list of these. The
 * count field is absent from the sample below and starts at 0 until setNumber is called.
 */
package com.lanmefen.jijiahui.model;

public class SoftRoomInfo {
    /**
     * packageBudgetTemplateId : 2
     * partTypeCode : 25
     * partTypeName : 客厅
     * quotasCode : 1
     * quotasName : 二室
     * packageScopeCodes : 3,4
     */

    private int packageBudgetTemplateId;
    private String partTypeCode;
    private String partTypeName;
    /**
     * Codes are Strings even when the sample shows digits, so comparisons must be by string
     * equality, not numeric value.
     */
    private String quotasCode;
    private String quotasName;
    /**
     * A single string that holds all scope codes, comma-separated in the sample ("3,4"); nothing
     * here splits it.
     */
    private String packageScopeCodes;
    /**
     * Explicit 0, same as the int default; it stays 0 unless set.
     */
    private int number = 0;

    public int getPackageBudgetTemplateId() {
        return packageBudgetTemplateId;
    }

    public void setPackageBudgetTemplateId(int packageBudgetTemplateId) {
        this.packageBudgetTemplateId = packageBudgetTemplateId;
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

    public String getQuotasCode() {
        return quotasCode;
    }

    public void setQuotasCode(String quotasCode) {
        this.quotasCode = quotasCode;
    }

    public String getQuotasName() {
        return quotasName;
    }

    public void setQuotasName(String quotasName) {
        this.quotasName = quotasName;
    }

    public String getPackageScopeCodes() {
        return packageScopeCodes;
    }

    public void setPackageScopeCodes(String packageScopeCodes) {
        this.packageScopeCodes = packageScopeCodes;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
