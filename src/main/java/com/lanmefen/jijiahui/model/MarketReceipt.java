/*
 * A read-only holder for one receipt, filled by parsing. Amounts and dates stay text, so any sum
 * or comparison has to parse them first, and a non-numeric value only shows up at that point.
 */
package com.lanmefen.jijiahui.model;

/**
 * One receipt of a payment made at a market stall. Every field is a String.
 */
public class MarketReceipt {
    private String brushDate;
    private String incomeType;
    private String incomeTotalPrice;
    private String auditStatus;
    private String supplier;
    private String merchant;
    private String virtualpath;

    public String getBrushDate() {
        return brushDate;
    }

    public String getIncomeType() {
        return incomeType;
    }

    public String getIncomeTotalPrice() {
        return incomeTotalPrice;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getVirtualpath() {
        return virtualpath;
    }
}
