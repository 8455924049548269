/*
 * One manager candidate with employee details, star level, advantage, experience and assignment
 * flags.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

/**
 * 项目经理信息
 *
 */

public class PMInfoBean {
    // 定向指派属性
    // 上级指定校验通过时间
    public String advanceDateTime;
    // 指派编号
    public int designateId;
    // 员工编号
    public String employeeCode;
    // 员工(秘书/工程经理/项目经理/客服经理)名称
    public String employeeName;
    // 头像路径
    public String headimg;
    // 职位名称
    public String position;
    // 星级
    public int level;
    // 优势
    public String advantage;
    // 经验
    public String experience;
    // 是否上级指定
    public boolean hasAssigned;
    public boolean hasAssignedParent;
    // 项目经理描述
    public String genreName;

    /**
     * Leaves out designateId, hasAssignedParent and genreName. It prints employeeCode without
     * quotes even though it is a String.
     */
    @Override
    public String toString() {
        return "PMInfoBean{" +
                "advanceDateTime='" + advanceDateTime + '\'' +
                ", employeeCode=" + employeeCode +
                ", employeeName='" + employeeName + '\'' +
                ", headimg='" + headimg + '\'' +
                ", position='" + position + '\'' +
                ", level=" + level +
                ", advantage='" + advantage + '\'' +
                ", experience='" + experience + '\'' +
                ", hasAssigned=" + hasAssigned +
                '}';
    }
}
