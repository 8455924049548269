package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

/**
 * 项目
 */
public class AfterSaleProjectModel {

    /**
     * projectId 微装修项目编码
     */
    public String projectId;

    /**
     * projectName 微装修项目名称
     */
    public String projectName;
}
