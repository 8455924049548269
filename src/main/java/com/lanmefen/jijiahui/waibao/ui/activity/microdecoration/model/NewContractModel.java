package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

/**
 * state 作废 or 完结 means payment is not allowed. The three amounts are floats.
 */
public class NewContractModel {

    // 合同编码
    public int contractId;
    // 合同是否已经签订
    public boolean isSigned;
    // 合同类型
    // 主合同、补充协议
    public String contractGenre;
    /**
     * Kept as a string. It is not parsed here.
     */
    public String createDate;
    // 合同状态
    // 进行中、完结、作废（作废、完结情况下不允许支付）等
    public String state;
    // 合同订单总金额
    public float totalPrice;
    // 实际支付金额
    public float actualpayment;
    // 待付金额
    public float unpaid;
    // 客户名称
    public String customerName;
    // 客户账号
    public String customerAccount;
    // 客户地址
    public String Address;
    // 预约单编码
    public int appointmentId;
    // 预约类型代码
    public int appointType;
    // 是否个性定制方案
    public int iscustomization;

}
