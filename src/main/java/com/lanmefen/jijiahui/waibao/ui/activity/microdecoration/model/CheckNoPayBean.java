/*
 * Reports hasOrder and OrderCount plus a single ContractBean. The two order fields are set
 * independently, so nothing here keeps them consistent.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

public class CheckNoPayBean {

    public boolean hasOrder;
    public int OrderCount;
    public ContractBean contract;

    public class ContractBean{
        // 合同类型
        public String contractGenre;
        // 合同编码
        public int contractId;
        // 预约单编码
        public int appointmentId;
        // 合同订单总金额
        public float totalPrice;
        // 合同状态
        // 进行中、完结、作废（作废、完结情况下不允许支付）等
        public String status;
    }
}
