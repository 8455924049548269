package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

import java.util.ArrayList;

/**
 * Detail of one after-sale case. Unlike AfterSaleCaseModel, it also holds the screenshot list and
 * the handling process. The project name is in the field project, not projectName.
 */
public class AfterSaleCaseDetailModel {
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
     *problemStatus 售后案例状态
     */
    public String problemStatus;
    /**
     * problemDescription 案例描述
     */
    public String problemDescription;
    /**
     * project 微装修项目名称
     */
    public String project;
    /**
     * problemType 问题类型
     */
    public String problemType;
    // 问题截图数组
    public ArrayList<String> problemPic;
    /**
     * afterSaleProcess 售后处理流程对象
     */
    public AfterSaleProcess afterSaleProcess;

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing
     * AfterSaleCaseDetailModel. picUrls stays null until it is set.
     */
    public class AfterSaleProcess{
        /**
         * employeeName 负责售后服务工程师
         */
        public String employeeName;
        /**
         * resolveDatetime 处理时间
         */
        public String resolveDatetime;
        /**
         * resolveType 解决方式
         */
        public String resolveType;
        /**
         * resolveProcess 处理过程
         */
        public String resolveProcess;
        /**
         * resolvePhone 跟进电话
         */
        public String resolvePhone;
        /**
         * 售后处理图片
         */
        public ArrayList<String> picUrls;

    }
}
