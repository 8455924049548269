package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

/**
 * 方案费用对象
 */

public class FeeDetailModel {
    //直接费
    public float directCharge;
    //管理费占比
    public float manageRatio;
    //管理费
    public float managePrice;
    //增值税占比
    public float taxRatio;
    //增值税
    public float taxPrice;
    //定制家具费用
    public float customizationTotalPrice;
    //方案费用
    public float solutionPrice;
    //合计
    public float totalPrice;
}
