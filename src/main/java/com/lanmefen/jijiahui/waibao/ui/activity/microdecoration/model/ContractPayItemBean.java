package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

/**
 * settlementDate and hasSettlement both describe settlement, and nothing here keeps them in step.
 */
public class ContractPayItemBean {
    // 款项名称
    public String itemName;
    // 订单编号
    public int chargeOrderId;
    // 总金额
    public double totalPrice;
    // 实收金额
    public double actualPrice;
    //逾期金额
    public double  overduePrice;
    // 结算时间
    // 如果已结算则有结算时间，为空则表示未结算
    public String settlementDate;
    // 是否已经结算
    public boolean hasSettlement;
}
