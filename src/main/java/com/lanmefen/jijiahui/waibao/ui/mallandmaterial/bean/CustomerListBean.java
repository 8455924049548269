/*
 * Holds one customer list entry as private fields with accessors and no logic: identifiers,
 * contact and address text, a location, material commit time, stage progress, and budget type and
 * fee. Apart from the two int identifiers every value is a String, so numbers, coordinates and
 * flags arrive unconverted and must be parsed by whoever uses them.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

/**
 * 客户
 */
public class CustomerListBean {
    /**
     * Two separate int identifiers, custom_id and customerCode, are kept; both read 0 until set,
     * and CustomerModel carries only the customerCode form.
     */
    private int custom_id;
    private int customerCode;
    private String custom_name;
    private String custom_phone;
    private String custom_building;
    private String custom_address;
    private String material_committime;
    /**
     * iscamera is a String, not a boolean; callers must compare its text rather than test it as a
     * flag.
     */
    private String iscamera;
    /**
     * Latitude and longitude are Strings; converting them with Double.parseDouble throws on null
     * or non-numeric text.
     */
    private String latitudeData;
    private String longitudeData;
    /**
     * Stage progress is split into stage_done, stage_all and stage_name, all Strings with no check
     * that they agree.
     */
    private String stage_done;
    private String stage_all;
    private String stage_name;
    private String budgetType;
    private String budgetFee;

    public int getCustom_id() {
        return custom_id;
    }

    public void setCustom_id(int custom_id) {
        this.custom_id = custom_id;
    }

    public int getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(int customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustom_name() {
        return custom_name;
    }

    public void setCustom_name(String custom_name) {
        this.custom_name = custom_name;
    }

    public String getCustom_phone() {
        return custom_phone;
    }

    public void setCustom_phone(String custom_phone) {
        this.custom_phone = custom_phone;
    }

    public String getCustom_building() {
        return custom_building;
    }

    public void setCustom_building(String custom_building) {
        this.custom_building = custom_building;
    }

    public String getCustom_address() {
        return custom_address;
    }

    public void setCustom_address(String custom_address) {
        this.custom_address = custom_address;
    }

    public String getMaterial_committime() {
        return material_committime;
    }

    public void setMaterial_committime(String material_committime) {
        this.material_committime = material_committime;
    }

    public String getIscamera() {
        return iscamera;
    }

    public void setIscamera(String iscamera) {
        this.iscamera = iscamera;
    }

    public String getLatitudeData() {
        return latitudeData;
    }

    public void setLatitudeData(String latitudeData) {
        this.latitudeData = latitudeData;
    }

    public String getLongitudeData() {
        return longitudeData;
    }

    public void setLongitudeData(String longitudeData) {
        this.longitudeData = longitudeData;
    }

    public String getStage_done() {
        return stage_done;
    }

    public void setStage_done(String stage_done) {
        this.stage_done = stage_done;
    }

    public String getStage_all() {
        return stage_all;
    }

    public void setStage_all(String stage_all) {
        this.stage_all = stage_all;
    }

    public String getStage_name() {
        return stage_name;
    }

    public void setStage_name(String stage_name) {
        this.stage_name = stage_name;
    }

    public String getBudgetType() {
        return budgetType;
    }

    public void setBudgetType(String budgetType) {
        this.budgetType = budgetType;
    }

    public String getBudgetFee() {
        return budgetFee;
    }
}
