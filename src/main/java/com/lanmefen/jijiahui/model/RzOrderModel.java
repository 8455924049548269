/*
 * Data holder for an order. It keeps customer account, phone, name and address, a template code
 * and a soft style id, and a list of per-item solution entries. Values pass through plain
 * accessors with no validation. The solutions list is stored and returned as the same instance, so
 * changes made through either reference show up in the other.
 */
package com.lanmefen.jijiahui.model;

import java.util.List;

public class RzOrderModel {

    private String customerAccount;
    private String customerPhone;
    private String customerName;
    private String address;
    private String templateCode;
    /**
     * Order-level style id; each solution entry also carries its own softStyleId, and nothing here
     * keeps the two in step.
     */
    private String softStyleId;
    /**
     * Null until setSolutions is called; a caller reading it first must allow for that.
     */
    private List<solution> solutions;

    public String getCustomerAccount() {
        return customerAccount;
    }

    public void setCustomerAccount(String customerAccount) {
        this.customerAccount = customerAccount;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getSoftStyleId() {
        return softStyleId;
    }

    public void setSoftStyleId(String softStyleId) {
        this.softStyleId = softStyleId;
    }

    public List<solution> getSolutions() {
        return solutions;
    }

    public void setSolutions(List<solution> solutions) {
        this.solutions = solutions;
    }

    /**
     * One line of the order. Its int fields default to 0 when never set, so a zero
     * packageBudgetTemplateId or number cannot be told apart from an unset one.
     */
    public static class solution {
        private String softStyleId;
        private int packageBudgetTemplateId;
        private String partTypeCode;
        private int number;
        /**
         * Kept as an int rather than a boolean; this class gives no meaning to particular values.
         */
        private int hasIndividuation;

        public String getSoftStyleId() {
            return softStyleId;
        }

        public void setSoftStyleId(String softStyleId) {
            this.softStyleId = softStyleId;
        }

        public int getPackageBudgetTemplateId() {
            return packageBudgetTemplateId;
        }

        public void setPackageBudgetTemplateId(int packageBudgetTemplateId) {
            this.packageBudgetTemplateId = packageBudgetTemplateId;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getPartTypeCode() {
            return partTypeCode;
        }

        public void setPartTypeCode(String partTypeCode) {
            this.partTypeCode = partTypeCode;
        }

        public int getHasIndividuation() {
            return hasIndividuation;
        }

        public void setHasIndividuation(int hasIndividuation) {
            this.hasIndividuation = hasIndividuation;
        }
    }


}
