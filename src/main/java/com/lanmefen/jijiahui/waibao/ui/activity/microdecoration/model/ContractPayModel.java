/*
 * Describes paying a contract: its instalment list, the instalment now due, the amount paid and
 * links for the next step. The constructor creates an empty orders list and an empty needToPay, so
 * both are non-null on a fresh object.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

import java.util.ArrayList;

public class ContractPayModel {
    // 合同类型，主合同、补充协议
    public String contractGenre;
    // 合同金额
    public double contractTotalPrice;
    // 实际支付的金额
    public double payPrice;
    // 合同款项列表
    public ArrayList<ContractPayItemBean> orders;
    // 当前需要支付的款项
    public ContractPayItemBean needToPay;
    // 订单编号
    public String orderId;
    // 跳转合同计划页面的链接
    public String contractLink;

    public ContractPayModel() {
        // 初始化款项列表
        this.orders = new ArrayList<>();
        this.needToPay = new ContractPayItemBean();
    }

    /**
     * The string leaves out contractLink.
     */
    @Override
    public String toString() {
        return "ContractPayModel{" +
                "contractGenre='" + contractGenre + '\'' +
                ", contractTotalPrice=" + contractTotalPrice +
                ", orders=" + orders +
                ", needToPay=" + needToPay +
                ", orderId='" + orderId + '\'' +
                ", payPrice=" + payPrice +
                '}';
    }
}
