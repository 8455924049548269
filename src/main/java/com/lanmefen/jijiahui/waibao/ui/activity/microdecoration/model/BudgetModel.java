/*
 * Holds a renovation budget: a list of BudgetItem parts, each with its BudgetInfoDto material
 * lines, plus the fee and tax figures and the total. The class only carries data. Nothing here
 * computes directCharge, the fees or totalPrice from the lines, so those values are whatever was
 * assigned.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

import java.util.ArrayList;

public class BudgetModel {
    // 项目列表
    public ArrayList<BudgetItem> list;
    // 直接费
    public float directCharge;
    // 管理费比率
    public float manageRatio;
    // 管理费价格
    public float managePrice;
    // 增值税比率
    public float taxRatio;
    // 增值税价格
    public float taxPrice;
    // 预算总价
    public float totalPrice;
    /**
     * totalPriceNote and budgetTotalPriceNote are free text kept beside the numeric totals, and
     * nothing here ties them to the numbers.
     */
    public String totalPriceNote;
    // 真正的预算总价 截取出来
    public double totalBudgetPrice;
    public String budgetTotalPriceNote;

    /**
     * Non-static inner class, as is BudgetInfoDto, so building one in code needs an enclosing
     * BudgetModel instance.
     */
    public class BudgetItem {

        // 分项型代码
        public String PartTypeCode;
        // 分项型名称
        public String PartTypeName;
        // 标签图片
        public String tagImg;
        // 地面面积
        public double FloorArea;
        // 墙体面积
        public double WallArea;
        // 层高
        public double FloorHeight;
        // 周长
        public int  Perimeters;
        public ArrayList<BudgetInfoDto> BudgetInfoDtos;
    }

    public class BudgetInfoDto {

        // 材料编号
        public String ItemCode;
        // 材料名称
        public String ItemName;
        // 品牌
        public String BrandName;
        // 材料大类
        public String MaterialGenreName;
        // 使用部位
        public String Note;
        // 规格
        public String Spec;
        // 是否定制
        public boolean IsCustomization;
        // 图片路径
        public String PicPath;
        // 材料单位
        public String Unit;
        // 材料数量
        public double Number;
        // 材料价格
        public double Price;
        // 项目价格
        public double TotalPrice;
    }

}
