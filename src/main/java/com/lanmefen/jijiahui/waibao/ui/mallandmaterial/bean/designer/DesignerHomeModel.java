/*
 * Groups the content of a designer home page: banners, then three studio lists and three case
 * lists split by design scope (whole-house, partial and soft-furnishing). The three studio lists
 * share StudioBean and the three case lists share CaseBean, so one display path can handle every
 * scope of each kind. Each getter returns the stored list reference directly, without a copy or a
 * null guard. A section that was never filled therefore reads as null, and changes made to a
 * returned list show up in the model.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer;

import java.util.List;

public class DesignerHomeModel {

    /**
     * 轮播图
     */
    private List<BannerBean> banner;

    /*全屋设计工作室*/
    private List<StudioBean> overall_studio;

    /*局部设计工作室*/
    private List<StudioBean> partial_studio;

    /*软装方案设计工作室*/
    private List<StudioBean> soft_studio;

    /*全屋设计案例*/
    private List<CaseBean> overall_case;

    /*局部设计案例*/
    private List<CaseBean> partial_case;

    /*软装方案设计案例*/
    private List<CaseBean> soft_case;

    /**
     * Returns the banner list exactly as stored; null when the section was never filled.
     */
    public List<BannerBean> getBanner() {
        return banner;
    }

    /**
     * Whole-house, partial and soft-furnishing studio getters follow the same pattern and differ
     * only in which field they return.
     */
    public List<StudioBean> getOverall_studio() {
        return overall_studio;
    }

    public List<StudioBean> getPartial_studio() {
        return partial_studio;
    }

    public List<StudioBean> getSoft_studio() {
        return soft_studio;
    }

    /**
     * Case getters mirror the studio getters above, one per design scope.
     */
    public List<CaseBean> getOverall_case() {
        return overall_case;
    }

    public List<CaseBean> getPartial_case() {
        return partial_case;
    }

    public List<CaseBean> getSoft_case() {
        return soft_case;
    }

    /**
     * One banner slide. banner_type is its only numeric field, so a missing type reads as 0 and
     * not null, while every other value is a String that may be null.
     */
    public static class BannerBean {
        private String banner_id;
        private String image_title;
        private String url;
        private String item_id;
        private int banner_type;

        public String getBanner_id() {
            return banner_id;
        }

        public String getImage_title() {
            return image_title;
        }

        public String getUrl() {
            return url;
        }

        public String getItem_id() {
            return item_id;
        }

        public int getBanner_type() {
            return banner_type;
        }
    }

    /**
     * Minimal studio entry of id, name and image, reused by the overall, partial and soft studio
     * lists alike.
     */
    public static class StudioBean {
        private String studio_id;
        private String studio_name;
        private String studio_img;

        public String getStudio_id() {
            return studio_id;
        }

        public String getStudio_name() {
            return studio_name;
        }

        public String getStudio_img() {
            return studio_img;
        }
    }

    /**
     * One design case, reused by all three case lists. Every field is a String, including area,
     * price and the collect and like counts, so numeric use needs a null check and parsing first.
     * It carries the designer name and image and the studio name inline, but no designer or studio
     * id.
     */
    public static class CaseBean {
        private String work_id;
        private String work_name;
        private String work_desc;
        private String work_time;
        private String area;
        private String style_name;
        private String room_type_name;
        private String collect_num;
        private String like_num;
        private String work_head_img;
        private String price;
        private String work_type;
        private String designer_name;
        private String designer_img;
        private String studio_name;

        public String getWork_id() {
            return work_id;
        }

        public String getWork_name() {
            return work_name;
        }

        public String getWork_desc() {
            return work_desc;
        }

        public String getWork_time() {
            return work_time;
        }

        public String getArea() {
            return area;
        }

        public String getStyle_name() {
            return style_name;
        }

        public String getRoom_type_name() {
            return room_type_name;
        }

        public String getCollect_num() {
            return collect_num;
        }

        public String getLike_num() {
            return like_num;
        }

        public String getWork_head_img() {
            return work_head_img;
        }

        public String getPrice() {
            return price;
        }

        public String getWork_type() {
            return work_type;
        }

        public String getDesigner_name() {
            return designer_name;
        }

        public String getDesigner_img() {
            return designer_img;
        }

        public String getStudio_name() {
            return studio_name;
        }
    }
}
