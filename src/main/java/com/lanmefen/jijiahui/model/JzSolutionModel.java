/*
 * Holds a solution for one appointment: its date, id, total, contract link, signed flag and a list
 * of PartRoomInfos, each of which lists PartDecorationCustomer items. Unlike
 * JzSolutionDetailModel, the total here is a String, so it carries whatever text the caller
 * formats and is never summed or parsed. The outer fields are private, while the nested classes
 * keep package-private fields behind their accessors.
 */
package com.lanmefen.jijiahui.model;

import java.math.BigDecimal;
import java.util.List;

/*
* 方案信息：方案总额、签约状态和合同链接
* */

public class JzSolutionModel {
    private String appointDate;
    private int appointId;

    private String totalPrice;

    /**
     * Null until set and held by reference; nothing here copies the list or derives it from other
     * fields.
     */
    private List<PartRoomInfos> partRoomInfos;

    private String contractUrl;//合同链接

    /**
     * With accessors isSigned() and setSigned(), JavaBeans-based tools expose this as a property
     * named signed; it is false until set.
     */
    private boolean isSigned;//是否签约

    public int getAppointId() {
        return appointId;
    }

    public void setAppointId(int appointId) {
        this.appointId = appointId;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
    }

    public String getAppointDate() {
        return appointDate;
    }

    public void setAppointDate(String appointDate) {
        this.appointDate = appointDate;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<PartRoomInfos> getPartRoomInfos() {
        return partRoomInfos;
    }

    public void setPartRoomInfos(List<PartRoomInfos> partRoomInfos) {
        this.partRoomInfos = partRoomInfos;
    }


    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    /**
     * Static nested, so it can be created as new JzSolutionModel.PartRoomInfos() without an
     * enclosing object.
     */
    static public class PartRoomInfos{
        String partTypeCode;
        String partTypeName;
        /**
         * Not derived from partDecorationCustomers; the caller sets it and keeps it consistent
         * with the list.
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
     * Declared without static, so it is an inner class: each instance is tied to an enclosing
     * JzSolutionModel and must be created as outer.new PartDecorationCustomer() or from
     * JzSolutionModel's own instance code. It has no quotasName or hasIndividuation field, unlike
     * the customer types in the other models.
     */
    class PartDecorationCustomer{
        int id;
        int packageBudgetTemplateId;
        int appointId;
        int number;
        String solutionDate;
        BigDecimal totalPrice;
        String PartTypeCode;
        String partTypeName;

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

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public BigDecimal getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(BigDecimal totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getPartTypeCode() {
            return PartTypeCode;
        }

        public void setPartTypeCode(String partTypeCode) {
            // No this. is needed here, because the field PartTypeCode and the parameter
            // partTypeCode differ in case and do not clash.
            PartTypeCode = partTypeCode;
        }

        public String getPartTypeName() {
            return partTypeName;
        }

        public void setPartTypeName(String partTypeName) {
            this.partTypeName = partTypeName;
        }

        public int getAppointId() {
            return appointId;
        }

        public void setAppointId(int appointId) {
            this.appointId = appointId;
        }

        public String getSolutionDate() {
            return solutionDate;
        }

        public void setSolutionDate(String solutionDate) {
            this.solutionDate = solutionDate;
        }
    }
}
