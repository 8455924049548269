/*
 * A request object filled only through setters. With no getters, its fields can be read only by
 * reflection, as a JSON library does when it writes the object out. Each PartDecorationCustomer
 * describes one chosen package, and the order holds them in a list beside the customer fields.
 */
package com.lanmefen.jijiahui.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * Order request for a partial-decoration job: the customer fields and one entry per chosen
 * package.
 */
public class JzOrderModel {
    private String customerAccount;
    private String customerPhone;
    private String customerName;
    private String address;
    private String templateCode;
    private List<PartDecorationCustomer> partDecorationCustomers;

    public void setCustomerAccount(String customerAccount) {
        this.customerAccount = customerAccount;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    /**
     * The list is stored as passed, not copied, so later changes the caller makes to it show up in
     * this order too.
     */
    public void setPartDecorationCustomers(List<PartDecorationCustomer> partDecorationCustomers) {
        this.partDecorationCustomers = partDecorationCustomers;
    }

    /**
     * Static nested, so an entry can be built on its own before it is put in the order's list.
     */
    public static class PartDecorationCustomer {
        private int packageBudgetTemplateId;
        private int number;
        /**
         * totalPrice is set by the caller and is not derived here from number; nothing in this
         * class checks the two against each other.
         */
        private BigDecimal totalPrice;
        private String partTypeCode;
        /**
         * Kept as an int flag, not a boolean; its values are whatever the caller sets.
         */
        private int hasIndividuation;

        public void setPackageBudgetTemplateId(int packageBudgetTemplateId) {
            this.packageBudgetTemplateId = packageBudgetTemplateId;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setTotalPrice(BigDecimal totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setPartTypeCode(String partTypeCode) {
            this.partTypeCode = partTypeCode;
        }

        public void setHasIndividuation(int hasIndividuation) {
            this.hasIndividuation = hasIndividuation;
        }
    }
}
