/*
 * Data for a contract preview: customer contact and identity card fields, two link strings and the
 * total price as float.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

public class ContractPreviewModel {
    public int iscustomization;
    public int appointType;
    public String customerName;
    public String contactType;
    public String phone;
    public String agree_link;
    public String contract_link;
    public String idCard;
    public String idCard_front;
    public String idCard_back; 
    public float totalPrice;
}
