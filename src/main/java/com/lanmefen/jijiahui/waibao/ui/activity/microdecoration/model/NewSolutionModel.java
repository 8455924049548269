/*
 * Groups the solutions a customer chose with their overall, coupon and after-coupon prices.
 * Nothing here computes afterCouponPrice from the other prices.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

import java.util.ArrayList;

public class NewSolutionModel {

    // 客户单编码
    public int appointmentId;
    // 合同是否需要签订
    public boolean isSigned;
    // 合同跳转地址匹配签约类型
    public String contract_link;
    // 合同订单状态
    public String solution_status;
    // 预约类型代码
    // 0:微装修预约
    // 1:主材预约
    // 2:其他问题预约
    // 3:设计资源预约
    // 4:其他预约
    public int appointType;
    public int iscustomization;
    public int status;
    // 使用说明
    public String solutionDescription;
    // 客户选择的方案列表
    public ArrayList<NewSolutionItemDetailModel> solution_detail;
    // 所有方案合计金额
    public float solutionTotalPrice;
    // 优惠券优惠情况
    public float otherCouponPrice;
    // 优惠券后价格
    public float afterCouponPrice;

    /**
     * solution_detail starts as an empty list, so a fresh object can be iterated without a null
     * check.
     */
    public NewSolutionModel(){

        this.solution_detail = new ArrayList<>();
    }


}
