/*
 * Payment trade record holding out_trade_sn, order and instalment ids, the customer account and
 * several float prices.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

public class GenTradeModel {
    public String out_trade_sn;
    public float planPrice;
    public int chargeOrderId;
    public String itemName;
    public String customerAccount;
    public float totalPrice;
    public float payPrice;
    public float actualPrice;
    public float overduePrice;

    public int order_id;

    /**
     * Prints every field except payPrice, so that value does not appear in logs built from this
     * string.
     */
    @Override
    public String toString() {
        return "GenTradeModel{" +
                "out_trade_sn='" + out_trade_sn + '\'' +
                ", planPrice=" + planPrice +
                ", chargeOrderId=" + chargeOrderId +
                ", itemName='" + itemName + '\'' +
                ", customerAccount='" + customerAccount + '\'' +
                ", totalPrice=" + totalPrice +
                ", actualPrice=" + actualPrice +
                ", overduePrice=" + overduePrice +
                ", order_id=" + order_id +
                '}';
    }
}
