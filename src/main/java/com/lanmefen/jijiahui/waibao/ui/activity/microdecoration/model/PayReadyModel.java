package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

/**
 * Amounts are floats. hasSettlement and settlementDate are stored separately.
 */
public class PayReadyModel {
    // 款项名称
    public String itemName;
    // 合同类型
    // 主合同、补充协议
    public String contractGenre;
    // 预约单编码
    public int appointId;
    // 合同订单总金额
    public float totalPrice;
    // 跳转合同计划页面的链接
    public String contractLink;
    // 款项编码
    public int chargeOrderId;
    // 实收首期
    public float actualPrice;
    //逾期金额
    public float  overduePrice;
    // 结算时间
    public String settlementDate;
    // 合同金额
    public float contractTotalPrice;
    // 是否有结算时间
    public boolean hasSettlement;
}
