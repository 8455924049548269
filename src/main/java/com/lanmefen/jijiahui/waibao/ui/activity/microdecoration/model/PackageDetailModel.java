package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

/**
 * itemCode is a string code, while itemId and solutionId are ints.
 */
public class PackageDetailModel {
    // 材料编号
    public String itemCode;
    // 材料名称
    public String itemName;
    // 产品类型
    public String fileType;
    //　材料图片地址
    public String imagePath;
    //　品牌名称
    public String brandName;
    // 品牌编码
    public String brandCode;
    // 方案编号
    public int solutionId;
    // 材料标识
    public int itemId;
}
