/*
 * Describes one selectable package budget item for a part type as a Serializable bean of private
 * fields with plain accessors. Material and labour totals are stored as strings, while the overall
 * total is a BigDecimal. Nothing here adds the first two or checks them against the third. The
 * material note is reachable through two accessor pairs that share one field.
 */
package com.lanmefen.jijiahui.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class PackageModel implements Serializable {
    private int id;
    private String quotasCode;
    private String quotasName;
    private String quotasPic;
    private String materialTotalPrice;
    private String labourTotalPrice;
    private BigDecimal totalPrice;

    private String partTypeCode;
    private String partTypeName;
    /**
     * Any int is accepted, including negatives; it does not affect totalPrice or any other field.
     */
    private int selectCount;//单品选中个数

    /**
     * Declared above the hasIndividuation field; member order does not matter in Java, so this
     * getter reads that field as usual.
     */
    public int getHasIndividuation() {
        return hasIndividuation;
    }

    public void setHasIndividuation(int hasIndividuation) {
        this.hasIndividuation = hasIndividuation;
    }

    private String templateCode;
    private String materialNote;
    private int hasIndividuation;//是否个性化

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuotasName() {
        return quotasName;
    }

    public void setQuotasName(String quotasName) {
        this.quotasName = quotasName;
    }

    public String getQuotasCode() {
        return quotasCode;
    }

    public void setQuotasCode(String quotasCode) {
        this.quotasCode = quotasCode;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getQuotasPic() {
        return quotasPic;
    }

    public void setQuotasPic(String quotasPic) {
        this.quotasPic = quotasPic;
    }

    public String getMaterialTotalPrice() {
        return materialTotalPrice;
    }

    public void setMaterialTotalPrice(String materialTotalPrice) {
        this.materialTotalPrice = materialTotalPrice;
    }

    public String getLabourTotalPrice() {
        return labourTotalPrice;
    }

    public void setLabourTotalPrice(String labourTotalPrice) {
        this.labourTotalPrice = labourTotalPrice;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPartTypeName() {
        return partTypeName;
    }

    public void setPartTypeName(String partTypeName) {
        this.partTypeName = partTypeName;
    }

    public String getPartTypeCode() {
        return partTypeCode;
    }

    public void setPartTypeCode(String partTypeCode) {
        this.partTypeCode = partTypeCode;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    /**
     * Reads the same materialNote field as getMaterialNote below, and setMaterialnote writes it. A
     * bean mapper therefore sees two properties, materialnote and materialNote, that always hold
     * one value, and the last one set wins.
     */
    public String getMaterialnote() {
        return materialNote;
    }

    public void setMaterialnote(String materialnote) {
        this.materialNote = materialnote;
    }

    public String getMaterialNote() {
        return materialNote;
    }

    public void setMaterialNote(String materialNote) {
        this.materialNote = materialNote;
    }
}
