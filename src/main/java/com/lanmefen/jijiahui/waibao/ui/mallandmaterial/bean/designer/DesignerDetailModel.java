/*
 * Holds one designer: an int flag, profile and studio text, and the works, which reuse the
 * CaseListModel.ListBean entry type.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer;

import java.util.List;

public class DesignerDetailModel {
    /**
     * This flag is an int, so an absent value reads as 0, while the String fields read as null.
     */
    private int is_collect;
    private String designer_id;
    private String head_img;
    private String name;
    private String level_name;
    private String goods_at;
    private String studio_id;
    private String studio_name;
    /**
     * Any field added to CaseListModel.ListBean becomes readable here as well.
     */
    private List<CaseListModel.ListBean> works;

    public int getIs_collect() {
        return is_collect;
    }

    public String getDesigner_id() {
        return designer_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getName() {
        return name;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getGoods_at() {
        return goods_at;
    }

    public String getStudio_id() {
        return studio_id;
    }

    public String getStudio_name() {
        return studio_name;
    }

    public List<CaseListModel.ListBean> getWorks() {
        return works;
    }
}
