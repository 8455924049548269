package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

/**
 * Field names match the keys in the trailing notes. customerCode and isSigned are held as strings,
 * not as a number and a boolean.
 */
public class NewReservationSubject {


    //     "appointId": "number",     预约单编号
    public int appointId;
    //     "appointStatus": "number",      预约单状态
    public int appointStatus;
    //     "appointStatusDesc": "string",      预约单状态描述
    public String appointStatusDesc;
    //     "appointType": "number",        预约类型代码
    public int appointType;
    //     "appointTypeDesc": "string",        预约类型描述

    public String appointTypeDesc;
    //     "customerCode": "number",       客户编号
    public String customerCode;
    //     "contact": "string",        联 系 人
    public String contact;
    //     "customerAccount": "string",        客户账号(手机号码或是邮箱)
    public String customerAccount;
    //     "customerName": "string",       客户姓名
    public String customerName;
    //     "otherDemand": "string",      其他需求
    public String otherDemand;
    //     "receivedDateTime": "string",       预约接待时间
    public String receivedDateTime;
    //     "receivedProv": "string",       接待城市（站）
    public String receivedProv;
    //     "createDateTime": "string"      申请预约时间
    public String createDateTime;
    //     "isSigned": "string"      是否签约
    public String isSigned;
    //     "address": "string"      地址
    public String address;



}
