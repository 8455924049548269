/*
 * Wraps one customer_list of CustomerListBean, which stays null unless filled from outside.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

import java.util.List;

public class CustomerListInfoModel {
    private List<CustomerListBean> customer_list;

    public List<CustomerListBean> getCustomer_list() {
        return customer_list;
    }
}
