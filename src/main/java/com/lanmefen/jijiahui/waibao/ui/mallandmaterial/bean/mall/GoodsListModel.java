/*
 * Carries one page of material results along with the counters that describe it: total records,
 * total pages, current page index and page size. Each value has a plain getter and setter with no
 * checks between them.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall;

import com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.MaterialInfoModel;

import java.util.List;

public class GoodsListModel {
    /**
     * All four counters are primitive ints, so before anything is set they all read as 0,
     * including recordPageCount and pageIndex.
     */
    private int recordTotalCount;
    private int recordPageCount;
    private int pageIndex;
    private int pageSize;

    public int getRecordTotalCount() {
        return recordTotalCount;
    }

    public void setRecordTotalCount(int recordTotalCount) {
        this.recordTotalCount = recordTotalCount;
    }

    public int getRecordPageCount() {
        return recordPageCount;
    }

    public void setRecordPageCount(int recordPageCount) {
        this.recordPageCount = recordPageCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The items on this page; null until set. The setter stores the given reference without
     * copying it.
     */
    private List<MaterialInfoModel> sMtbMaterials;

    public List<MaterialInfoModel> getSMtbMaterials() {
        return sMtbMaterials;
    }

    public void setSMtbMaterials(List<MaterialInfoModel> sMtbMaterials) {
        this.sMtbMaterials = sMtbMaterials;
    }
}
