/*
 * Describes a solution's cost breakdown and its rooms as a tree. The top object holds six
 * BigDecimal amounts and a list of PartDecorationRoom entries, and each room holds its own list of
 * PartDecorationCustomer items. All three classes are plain beans with package-private fields and
 * getter and setter pairs, so code in the same package can also read and write the fields
 * directly. Nothing here computes a value: totals, ratios and counts are stored exactly as set.
 */
package com.lanmefen.jijiahui.model;

import java.math.BigDecimal;
import java.util.List;

public class JzSolutionDetailModel {
    /**
     * The six amounts are independent fields: setting directCost or a ratio does not update
     * managerPrice, taxPrice or totalPrice, so a caller that changes one must set the others
     * itself.
     */
    BigDecimal directCost;
    BigDecimal managerPrice;
    BigDecimal taxPrice;
    BigDecimal managerRatio;
    BigDecimal taxRatio;
    BigDecimal totalPrice;
    List<PartDecorationRoom> partDecorationRooms;

    public BigDecimal getDirectCost() {
        return directCost;
    }

    public void setDirectCost(BigDecimal directCost) {
        this.directCost = directCost;
    }

    public BigDecimal getManagerPrice() {
        return managerPrice;
    }

    public void setManagerPrice(BigDecimal managerPrice) {
        this.managerPrice = managerPrice;
    }

    public BigDecimal getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(BigDecimal taxPrice) {
        this.taxPrice = taxPrice;
    }

    public BigDecimal getManagerRatio() {
        return managerRatio;
    }

    public void setManagerRatio(BigDecimal managerRatio) {
        this.managerRatio = managerRatio;
    }

    public BigDecimal getTaxRatio() {
        return taxRatio;
    }

    public void setTaxRatio(BigDecimal taxRatio) {
        this.taxRatio = taxRatio;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<PartDecorationRoom> getPartDecorationRooms() {
        return partDecorationRooms;
    }

    public void setPartDecorationRooms(List<PartDecorationRoom> partDecorationRooms) {
        this.partDecorationRooms = partDecorationRooms;
    }

    /**
     * Static nested, so it is created as new JzSolutionDetailModel.PartDecorationRoom() without an
     * outer instance.
     */
    static public class PartDecorationRoom {
        String partTypeCode;
        String partTypeName;
        /**
         * Stored separately from the list and not recomputed from its size or from the items'
         * number fields, so the two can differ unless the caller keeps them in step.
         */
        int totalNumber;
        List<PartDecorationCustomer> partDecorationCustomers;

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

        public int getTotalNumber() {
            return totalNumber;
        }

        public void setTotalNumber(int totalNumber) {
            this.totalNumber = totalNumber;
        }

        public List<PartDecorationCustomer> getPartDecorationCustomers() {
            return partDecorationCustomers;
        }

        public void setPartDecorationCustomers(List<PartDecorationCustomer> partDecorationCustomers) {
            this.partDecorationCustomers = partDecorationCustomers;
        }
    }

    /**
     * Same fields as JzReservationModel.PartDecorationCustomerSolution plus hasIndividuation. The
     * two are separate types, so moving data between them means copying field by field.
     */
    static public class PartDecorationCustomer {
        int id;
        int packageBudgetTemplateId;
        int appointId;
        int number;
        /**
         * An int with no range check; PackageModel carries a field of the same name and type, and
         * the value is copied only if the caller does it.
         */
        int hasIndividuation;
        String solutionDate;
        BigDecimal totalPrice;
        String partTypeCode;
        String partTypeName;
        String quotasName;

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

        public int getHasIndividuation() {
            return hasIndividuation;
        }

        public void setHasIndividuation(int hasIndividuation) {
            this.hasIndividuation = hasIndividuation;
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
