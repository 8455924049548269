/*
 * Detail of one payment order: ids, trade numbers, the planned amount, paid and overdue amounts,
 * pay date, pay type and pay status. planPrice is kept as a String while actualPrice and
 * overduePrice are double, so arithmetic on planPrice needs parsing first.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

/**
 * 订单详情，支付详情
 *
 */

public class PayOrderDetailModel {
    // 业务编码
    public int order_id;
    // 订单编号
    public String out_trade_sn;
    // 款项名称
    public String itemName;
    // 客户账号
    public String customerAccount;
    // 款项编码
    public int chargeOrderId;
    // 实际付款,一般是未支付的时候是待支付钱数
    public String planPrice;
    // 已经支付的钱数
    public double actualPrice;
    // 逾期金额
    public double  overduePrice;
    // 支付日期
    public String payDate;
    // 支付方式
    // 余额支付
    // 微信支付
    // 支付宝支付
    public String payType;
    //支付状态
    //支付
    //未支付
    public String payStatus;
    //微信支付交易流水号
    public String payment_trade_no;

    /**
     * The string leaves out payment_trade_no.
     */
    @Override
    public String toString() {
        return "PayOrderDetailModel{" +
                "order_id=" + order_id +
                ", out_trade_sn='" + out_trade_sn + '\'' +
                ", itemName='" + itemName + '\'' +
                ", customerAccount='" + customerAccount + '\'' +
                ", chargeOrderId=" + chargeOrderId +
                ", planPrice='" + planPrice + '\'' +
                ", actualPrice=" + actualPrice +
                ", overduePrice=" + overduePrice +
                ", payDate='" + payDate + '\'' +
                ", payType='" + payType + '\'' +
                ", payStatus='" + payStatus + '\'' +
                '}';
    }
}
