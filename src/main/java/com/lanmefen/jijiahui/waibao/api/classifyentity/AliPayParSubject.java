/*
 * Carries the single order string, read through getOrderAlipay; there is no setter.
 */
package com.lanmefen.jijiahui.waibao.api.classifyentity;

/**
 * 支付宝支付参数：服务端签好的订单串
 */
public class AliPayParSubject {
    private String orderAlipay;

    public String getOrderAlipay() {
        return orderAlipay;
    }

    @Override
    public String toString() {
        return "AliPayParSubject{orderAlipay='" + orderAlipay + "'}";
    }
}
