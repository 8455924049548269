/*
 * Carries a reservation: the customer's name, phone and address plus a list of per-part solution
 * lines, each a nested PartDecorationCustomerSolution. Both classes are plain mutable beans with
 * no constructors, checks or logic. The list is stored and returned by reference, so a caller that
 * later changes the list it passed in, or the one it got back, changes this object too.
 */
package com.lanmefen.jijiahui.model;

import java.math.BigDecimal;
import java.util.List;

public class JzReservationModel {
    private String address;
    private String customerName;
    private String customerPhone;
    /**
     * Null until set; no empty list is created, so readers must check for null before iterating.
     */
    private List<PartDecorationCustomerSolution> partDecorationCustomerSolutions;

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public List<PartDecorationCustomerSolution> getPartDecorationCustomerSolutions() {
        return partDecorationCustomerSolutions;
    }

    public void setPartDecorationCustomerSolutions(List<PartDecorationCustomerSolution> partDecorationCustomerSolutions) {
        this.partDecorationCustomerSolutions = partDecorationCustomerSolutions;
    }

    /**
     * Static nested, so it is created as new JzReservationModel.PartDecorationCustomerSolution()
     * with no outer instance needed.
     */
    static public class PartDecorationCustomerSolution {
        private int id;
        private int packageBudgetTemplateId;
        private int appointId;
        private int number;
        /**
         * Plain string date; no format is parsed or checked.
         */
        private String solutionDate;
        /**
         * BigDecimal keeps exact decimal digits, but equals also compares scale, so 2.0 and 2.00
         * differ under equals and match under compareTo.
         */
        private BigDecimal totalPrice;
        private String partTypeCode;
        private String partTypeName;
        private String quotasName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPackageBudgetTemplateId() {
            return packageBudgetTemplateId;
        }

        public void setPackageBudgetTemplateId(int packageBudgetTemplateId) {
            this.packageBudgetTemplateId = packageBudgetTemplateId;
        }

        public int getAppointId() {
            return appointId;
        }

        public void setAppointId(int appointId) {
            this.appointId = appointId;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getSolutionDate() {
            return solutionDate;
        }

        public void setSolutionDate(String solutionDate) {
            this.solutionDate = solutionDate;
        }

        public BigDecimal getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(BigDecimal totalPrice) {
            this.totalPrice = totalPrice;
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

        public String getQuotasName() {
            return quotasName;
        }

        public void setQuotasName(String quotasName) {
            this.quotasName = quotasName;
        }
    }

}
