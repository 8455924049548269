package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

import java.util.ArrayList;

/**
 * wallArea and floorArea are ints, so fractional areas are dropped. layerHeight is a double.
 */
public class CustomizePackageDetailModel {
    // 面积 墙体面积
    public int wallArea;
    // 面积 地面面积
    public int floorArea;
    // 层高
    public double layerHeight;
    // 部位型
    public int partTypeId;
    // 部位类型代码
    public String partTypeCode;
    // 部位类型名称
    public String partTypeName;
    // 定制编号id
    public int customizationId;
    /**
     客户编码
     */
    public int customerCode;
    /**
     * 部位示意图地址
     */
    public String tagImg;
    // 材料列表
    public ArrayList<Material> materialList;

    /**
     * This is a non-static inner class. number is a whole-number count.
     */
    public class Material{
        // 材料名称
        public String itemName;
        // 材料图片
        public String picPath;
        // 数量
        public int number;
    }
}
