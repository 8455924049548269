/*
 * Holds one designer booking: names, contact, address and status, all as Strings read through
 * getters. Field names mix snake_case with camelCase (customerName), so a parser that maps names
 * exactly needs reply keys spelled the same way.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer;

public class DesignerOrderDetailModel {
    private String designer_name;
    private String studio_name;
    private String customerName;
    private String telephone;
    private String studio_address;
    private String status;
    private String status_desc;

    public String getDesigner_name() {
        return designer_name;
    }

    public String getStudio_name() {
        return studio_name;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getStudio_address() {
        return studio_address;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_desc() {
        return status_desc;
    }
}
