/*
 * Flat contract summary with amounts as float. Nothing here checks that actualpayment plus unpaid
 * equals totalPrice.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

public class ContractModel {
    public int contractId;
    public String contractGenre;
    public String createDate;
    public float totalPrice;
    public float unpaid;
    public float actualpayment;
    public String customerName;
    public String state;
    public int appointmentId;
    public String customerAccount;
}
