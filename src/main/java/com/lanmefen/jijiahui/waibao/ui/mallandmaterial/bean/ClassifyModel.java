/*
 * Carries one classification record as private fields with public getter and setter pairs and no
 * other logic, so each value read back is exactly the last one set. Besides name, code and display
 * order it holds company, creator and last-updater details, a material type given both as an int
 * id and as a String code, and the two extra fields adv_pic and jh_id. Timestamps stay as Strings;
 * nothing here parses or validates them.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

/**
 * 分类model
 */
public class ClassifyModel {

    private String name;
    private String code;
    /**
     * Reachable through two accessor pairs, isIsActive/setIsActive and isActive/setActive; both
     * read and write this one field, so either pair may be used and they can never disagree.
     */
    private boolean isActive;
    private boolean hasColorDefine;
    /**
     * displayOrder and the other int fields read 0 until set, so a caller cannot tell an unset
     * value from a real 0.
     */
    private int displayOrder;
    private String codePrefix;
    private String groupCode;
    private int companyID;
    private String createByID;
    private String createByName;
    /**
     * Creation and update times are kept as Strings; any date comparison or formatting must parse
     * them first.
     */
    private String createDatetime;
    private String lastUpdateByID;
    private String lastUpdateByName;
    private String lastUpdateDatetime;
    /**
     * The material type comes in two forms, this int id and materialTypeCode; no method keeps them
     * consistent, so setting one leaves the other unchanged.
     */
    private int materialTypeId;
    private String materialTypeCode;
    // 广告图二级
    private String adv_pic;
    // 开放平台id
    private int jh_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isHasColorDefine() {
        return hasColorDefine;
    }

    public void setHasColorDefine(boolean hasColorDefine) {
        this.hasColorDefine = hasColorDefine;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getCodePrefix() {
        return codePrefix;
    }

    public void setCodePrefix(String codePrefix) {
        this.codePrefix = codePrefix;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public int getCompanyID() {
        return companyID;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public String getCreateByID() {
        return createByID;
    }

    public void setCreateByID(String createByID) {
        this.createByID = createByID;
    }

    public String getCreateByName() {
        return createByName;
    }

    public void setCreateByName(String createByName) {
        this.createByName = createByName;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getLastUpdateByID() {
        return lastUpdateByID;
    }

    public void setLastUpdateByID(String lastUpdateByID) {
        this.lastUpdateByID = lastUpdateByID;
    }

    public String getLastUpdateByName() {
        return lastUpdateByName;
    }

    public void setLastUpdateByName(String lastUpdateByName) {
        this.lastUpdateByName = lastUpdateByName;
    }

    public String getLastUpdateDatetime() {
        return lastUpdateDatetime;
    }

    public void setLastUpdateDatetime(String lastUpdateDatetime) {
        this.lastUpdateDatetime = lastUpdateDatetime;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public int getMaterialTypeId() {
        return materialTypeId;
    }

    public void setMaterialTypeId(int materialTypeId) {
        this.materialTypeId = materialTypeId;
    }

    public String getMaterialTypeCode() {
        return materialTypeCode;
    }

    public void setMaterialTypeCode(String materialTypeCode) {
        this.materialTypeCode = materialTypeCode;
    }

    public String getAdv_pic() {
        return adv_pic;
    }

    public void setAdv_pic(String adv_pic) {
        this.adv_pic = adv_pic;
    }

    public int getJh_id() {
        return jh_id;
    }

    public void setJh_id(int jh_id) {
        this.jh_id = jh_id;
    }
}
