/*
 * One selectable material with its codes, brand, description and image path. It also holds
 * selectNumber, a count that nothing here sets and that starts at 0.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

public class MaterialSubject {

    // 材料标识
    public int materialId;
    // 材料编码
    public String materialCode;
    // 材料名称
    public String materialName;
    // 品牌编码
    public String brandCode;
    // 品牌名称
    public String brandName;
    // 材料描述
    public String description;
    // 图片地址
    public String imagePath;

    public int selectNumber;

    /**
     * Includes every field, selectNumber too, so the chosen count shows in logs.
     */
    @Override
    public String toString() {
        return "MaterialSubject{" +
                "materialId=" + materialId +
                ", materialCode='" + materialCode + '\'' +
                ", materialName='" + materialName + '\'' +
                ", brandCode='" + brandCode + '\'' +
                ", brandName='" + brandName + '\'' +
                ", description='" + description + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", selectNumber=" + selectNumber +
                '}';
    }
}
