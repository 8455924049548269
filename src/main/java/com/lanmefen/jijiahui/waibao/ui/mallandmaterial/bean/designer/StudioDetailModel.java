/*
 * Holds one studio in detail: an int flag, names, an image, style and tag strings, a list of its
 * designers, and a list of cases that reuses CaseListModel.ListBean. Only getters exist, so any
 * field not filled stays null, or 0 for the two ints.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer;

import java.util.List;

public class StudioDetailModel {
    private int is_collect;
    private String studio_id;
    private String studio_name;
    private String img;
    private List<String> styles;
    /**
     * An int here, whereas StudioListModel.ListBean.like_num is a String, so comparing the two
     * needs a conversion.
     */
    private int like_num;
    private List<String> tags;
    private List<DesignerListBean> designer_list;
    private List<CaseListModel.ListBean> case_list;

    public int getIs_collect() {
        return is_collect;
    }

    public String getStudio_id() {
        return studio_id;
    }

    public String getStudio_name() {
        return studio_name;
    }

    public String getImg() {
        return img;
    }

    public List<String> getStyles() {
        return styles;
    }

    public int getLike_num() {
        return like_num;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<DesignerListBean> getDesigner_list() {
        return designer_list;
    }

    public List<CaseListModel.ListBean> getCase_list() {
        return case_list;
    }

    /**
     * Differs from DesignerListModel.ListBean: it adds case_img and goods_at, and names the
     * designer designer_name instead of name.
     */
    public static class DesignerListBean {
        private String designer_id;
        private String designer_name;
        private String head_img;
        private String case_img;
        private String goods_at;
        private String fee_standard;

        public String getDesigner_id() {
            return designer_id;
        }

        public String getDesigner_name() {
            return designer_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getCase_img() {
            return case_img;
        }

        public String getGoods_at() {
            return goods_at;
        }

        public String getFee_standard() {
            return fee_standard;
        }
    }
}
