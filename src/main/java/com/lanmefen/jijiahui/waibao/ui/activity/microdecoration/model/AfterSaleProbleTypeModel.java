package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

/**
 * 售后问题型
 */
public class AfterSaleProbleTypeModel {

    /**
     * problemTypeId 微装修问题类型编码
     */
    public int problemTypeId;

    /**
     * problemTypeName 微装修问题类型名称
     */
    public String problemTypeName;
    /**
     * decorationType 装修类型编码
     */
    public String decorationType;
}
