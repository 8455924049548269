/*
 * One chosen solution with its area, fee detail and material list. openFee and openMaterial start
 * false and hold the expand state for the fee and material sections.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

import java.util.ArrayList;

public class NewSolutionItemDetailModel {
    public int genreId;
    public String solutionName;
    public float area;
    public String tagImage;
    public FeeDetailModel fee_detail;
    public String fee_detail_desc;
    public String genreName;
    public String material_detail_desc;
    public ArrayList<SolutionMaterialModel> material_list;
    public float packageTotalPrice;
    // 费用信息点击事件
    public boolean openFee= false;
    // 材料清单点击事件
    public boolean openMaterial = false;
    /**
     * material_list starts empty, so it is never null on a new object, while fee_detail is left
     * null.
     */
    public NewSolutionItemDetailModel() {
        this.material_list = new ArrayList<>();
    }

}
