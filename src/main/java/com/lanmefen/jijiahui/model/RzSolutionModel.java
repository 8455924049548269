/*
 * Serializable snapshot of one soft-furnishing solution as returned in a list by
 * ErpApiService.getSoftSolution. It carries appointment data, signing state, a contract link and a
 * set of prices and ratios, plus two nested lists: style counts and per-room solutions. Each room
 * solution holds its own list of package templates. Every nested class implements Serializable
 * too, so the whole object graph can be written out as one unit.
 */
package com.lanmefen.jijiahui.model;

import java.io.Serializable;
import java.util.List;

public class RzSolutionModel implements Serializable {

    /**
     * appointDate : 2017-06-21
     * totalPrice : 23162
     * softStyle : [{"softStyleName":"轻奢","num":1}]
     * customerSolutions : [{"partTypeName":"客厅","number":1,"materialName":2,"softPackageTemplates":[{"materialName":"窗帘布料","brand":"xz","spec":"21*12"}]}]
     */

    private String appointDate;
    /**
     * All monetary amounts and ratios are kept as text. The class does no arithmetic, so no
     * relation between subtotal, tax, service charge and total is enforced here.
     */
    private String totalPrice;
    /**
     * The accessors are isSigned() and setSigned(), while the field itself keeps the is prefix;
     * anything that maps by field name sees isSigned.
     */
    private boolean isSigned;
    private String serviceCharge;
    private String serviceRatio;
    private String taxPrice;
    private String directPrice;
    private String subTotalPrice;
    private String taxRatio;
    private String contractUrl;
    /**
     * Same int type as the appointId query parameter of the ErpApiService detail calls; it reads 0
     * when never set.
     */
    private int appointId;
    /**
     * Null until set; each entry pairs a style name with a count, as in the sample above.
     */
    private List<SoftStyle> softStyle;
    private List<CustomerSolution> customerSolutions;

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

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

    public List<SoftStyle> getSoftStyle() {
        return softStyle;
    }

    public void setSoftStyle(List<SoftStyle> softStyle) {
        this.softStyle = softStyle;
    }

    public String getDirectPrice() {
        return directPrice;
    }

    public void setDirectPrice(String directPrice) {
        this.directPrice = directPrice;
    }

    public String getServiceRatio() {
        return serviceRatio;
    }

    public void setServiceRatio(String serviceRatio) {
        this.serviceRatio = serviceRatio;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getSubTotalPrice() {
        return subTotalPrice;
    }

    public void setSubTotalPrice(String subTotalPrice) {
        this.subTotalPrice = subTotalPrice;
    }

    public String getTaxRatio() {
        return taxRatio;
    }

    public void setTaxRatio(String taxRatio) {
        this.taxRatio = taxRatio;
    }

    public String getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(String taxPrice) {
        this.taxPrice = taxPrice;
    }

    public List<CustomerSolution> getCustomerSolutions() {
        return customerSolutions;
    }

    public void setCustomerSolutions(List<CustomerSolution> customerSolutions) {
        this.customerSolutions = customerSolutions;
    }

    /**
     * Exposes public fields with no accessors, so reads and writes go straight to the fields.
     */
    public static class SoftStyle implements Serializable{
        /**
         * softStyleName : 轻奢
         * num : 1
         */

        public String softStyleName;
        public int num;
    }

    /**
     * Fields are public and also have accessors, so either path changes the same values.
     */
    public static class CustomerSolution implements Serializable {
        /**
         * partTypeName : 客厅
         * number : 1
         * materialName : 2
         * softPackageTemplates : [{"materialName":"窗帘布料","brand":"xz","spec":"21*12"}]
         */

        public String softStyleName;
        public String partTypeName;
        public int number;
        /**
         * An int here, unlike the String materialName in SoftPackageTemplate; the sample above
         * shows it as a bare number.
         */
        public int materialName;
        public List<SoftPackageTemplate> softPackageTemplates;

        public String getSoftStyleName() {
            return softStyleName;
        }

        public void setSoftStyleName(String softStyleName) {
            this.softStyleName = softStyleName;
        }

        public String getPartTypeName() {
            return partTypeName;
        }

        public void setPartTypeName(String partTypeName) {
            this.partTypeName = partTypeName;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getMaterialName() {
            return materialName;
        }

        public void setMaterialName(int materialName) {
            this.materialName = materialName;
        }

        public List<SoftPackageTemplate> getSoftPackageTemplates() {
            return softPackageTemplates;
        }

        public void setSoftPackageTemplates(List<SoftPackageTemplate> softPackageTemplates) {
            this.softPackageTemplates = softPackageTemplates;
        }
    }

    /**
     * One material line within a room solution. Fields are public, and number has no accessor, so
     * it is reached only through the field.
     */
    public static class SoftPackageTemplate implements Serializable{
        /**
         * materialName : 窗帘布料
         * brand : xz
         * spec : 21*12
         */

        public String materialName;
        public String brand;
        public String spec;
        public String pic;
        public int packageBudgetTemplateId;
        /**
         * Held as a String, unlike the int number in CustomerSolution.
         */
        public String number;

        public int getPackageBudgetTemplateId() {
            return packageBudgetTemplateId;
        }

        public void setPackageBudgetTemplateId(int packageBudgetTemplateId) {
            this.packageBudgetTemplateId = packageBudgetTemplateId;
        }

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
