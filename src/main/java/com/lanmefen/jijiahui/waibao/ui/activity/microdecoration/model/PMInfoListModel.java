/*
 * One manager category, named by genreName, with its PMInfoBean list. The constructor starts
 * managelist empty, so it is never null on a new object.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

import java.util.ArrayList;

public class PMInfoListModel {
    public boolean hasAssigned;
    public String assignDateTime;
    // 合同编号
    public int contractId;
    public int constructionOrderId;

    /**
     * 分类名称
     * 商务经理/设计经理...
     */
    public String genreName;
    public ArrayList<PMInfoBean> managelist;

    public PMInfoListModel() {
        this.managelist = new ArrayList<>();
    }
}
