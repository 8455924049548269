/*
 * Wraps a single int customer code, which reads 0 until setCustomerCode is called.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

/**
 * 客户
 */
public class CustomerModel {
    private int customerCode;

    public int getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(int customerCode) {
        this.customerCode = customerCode;
    }
}
