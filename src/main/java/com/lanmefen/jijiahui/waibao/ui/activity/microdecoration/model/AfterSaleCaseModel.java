package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

/**
 * Summary of one after-sale case in a list. AfterSaleCaseDetailModel holds the full case, and both
 * carry the same problemId.
 */
public class AfterSaleCaseModel {
    /**
     * problemId业务编码
     */
    public int problemId;
    /**
     * customerAccount 收件人的唯一标识，如果手机号码不唯一，请输入此字段
     */
    public String customerAccount;
    /**
     * customerName 收件人姓名
     */
    public String customerName;
    /**
     * phone 收件人手机号码
     */
    public String phone;
    /**
     * problemDatetime 产生售后时间
     */
    public String problemDatetime;
    /**
     * problemTypeName 类型名称
     */
    public String problemTypeName;
    /**
     * problemStatus 状态描述
     */
    public String problemStatus;
    /**
     * problemDescription 描述
     */
    public String problemDescription;
    /**
     * projectName 微装修项目名称
     */
    public String projectName;
}
