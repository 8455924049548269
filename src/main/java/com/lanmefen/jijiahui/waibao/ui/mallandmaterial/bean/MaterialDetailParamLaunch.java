/*
 * Bundles a material code, customer code, old material id, replace flag and room keys into one
 * Serializable object with public, mutable fields; the two constructors differ only in whether
 * materialCode is given.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

import java.io.Serializable;

/**
 * 跳转详情
 */
public class MaterialDetailParamLaunch implements Serializable {
    public String materialCode;
    public String customerCode;

    /**
     * Boxed types, so these fields may hold null; unboxing a null isReplace or roomInfoCode into a
     * primitive throws NullPointerException.
     */
    public Integer oldMaterialId;
    public Boolean isReplace;
    public Integer roomInfoCode;
    public String roomInfoId;

    /**
     * Leaves materialCode null.
     */
    public MaterialDetailParamLaunch(String customerCode, Integer oldMaterialId, Boolean isReplace, Integer roomInfoCode,String roomInfoId) {
        this.customerCode = customerCode;
        this.oldMaterialId = oldMaterialId;
        this.isReplace = isReplace;
        this.roomInfoCode = roomInfoCode;
        this.roomInfoId=roomInfoId;
    }

    public MaterialDetailParamLaunch(String materialCode, String customerCode, Integer oldMaterialId, Boolean isReplace, Integer roomInfoCode,String roomInfoId) {
        this.materialCode = materialCode;
        this.customerCode = customerCode;
        this.oldMaterialId = oldMaterialId;
        this.isReplace = isReplace;
        this.roomInfoCode = roomInfoCode;
        this.roomInfoId=roomInfoId;
    }

}
