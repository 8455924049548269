/*
 * Holds a reservation's customer address, name and phone, together with a list of
 * SoftCustomerSolution entries. ErpApiService.getSoftSolutionDetail returns this type as its
 * result data. Every field is stored and returned as given, and the list reference is shared
 * rather than copied.
 */
package com.lanmefen.jijiahui.model;

import java.util.List;

public class RzReservationModel {

    private String address;
    private String customerName;
    private String customerPhone;
    /**
     * number : 10
     * softStyleId : fbf82cb2-400d-4b6f-a267-21adec4c8c81
     * partTypeCode : 25
     */

    private List<SoftCustomerSolution> softCustomerSolutions;

    /**
     * Customer fields are plain Strings with no format check; empty or null values pass through
     * unchanged.
     */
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

    public List<SoftCustomerSolution> getSoftCustomerSolutions() {
        return softCustomerSolutions;
    }

    public void setSoftCustomerSolutions(List<SoftCustomerSolution> softCustomerSolutions) {
        this.softCustomerSolutions = softCustomerSolutions;
    }

    /**
     * One room or part line of the reservation. It pairs codes with display names, partTypeCode
     * with partTypeName and softStyleId with softStyleName, without checking that they agree.
     * quotasName has no matching code field here.
     */
    public static class SoftCustomerSolution {
        /**
         * Count for this line; as an int it reads 0 when never set, which looks the same as an
         * explicit zero.
         */
        private int number;
        private String softStyleId;
        private String partTypeCode;
        private String quotasName;
        private String partTypeName;
        private String softStyleName;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getSoftStyleId() {
            return softStyleId;
        }

        public void setSoftStyleId(String softStyleId) {
            this.softStyleId = softStyleId;
        }

        public String getPartTypeCode() {
            return partTypeCode;
        }

        public void setPartTypeCode(String partTypeCode) {
            this.partTypeCode = partTypeCode;
        }

        public String getQuotasName() {
            return quotasName;
        }

        public void setQuotasName(String quotasName) {
            this.quotasName = quotasName;
        }

        public String getPartTypeName() {
            return partTypeName;
        }

        public void setPartTypeName(String partTypeName) {
            this.partTypeName = partTypeName;
        }

        public String getSoftStyleName() {
            return softStyleName;
        }

        public void setSoftStyleName(String softStyleName) {
            this.softStyleName = softStyleName;
        }
    }
}
