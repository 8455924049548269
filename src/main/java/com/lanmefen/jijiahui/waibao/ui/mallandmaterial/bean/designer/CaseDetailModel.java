/*
 * Holds one case in detail: two int flags, counts and text as Strings, designer and studio
 * references, and a list of images, each with a URL, alt text and room area. The class has only
 * getters, with no constructor or setters, so whatever fills it must write the private fields
 * directly, as reflection-based parsers do. A field that is never set stays null, or 0 for the two
 * ints.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer;

import java.util.List;

public class CaseDetailModel {
    /**
     * Unlike like_num and collect_num, the two flags are ints, so an absent value reads as 0
     * rather than null.
     */
    private int is_collect;
    private int is_like;
    private String like_num;
    private String collect_num;
    private String work_id;
    private String work_name;
    private String work_head_img;
    private String work_desc;
    private String work_time;
    private String area;
    private String village_name;
    private String room_name;
    private String designer_id;
    private String designer_name;
    private String designer_head;
    private String studio_id;
    private String studio_name;
    /**
     * Null, not an empty list, if nothing ever sets it.
     */
    private List<WorkImagesBean> work_images;

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_like() {
        return is_like;
    }

    public String getLike_num() {
        return like_num;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public String getWork_id() {
        return work_id;
    }

    public String getWork_name() {
        return work_name;
    }

    public String getWork_head_img() {
        return work_head_img;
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

    public String getVillage_name() {
        return village_name;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getDesigner_id() {
        return designer_id;
    }

    public String getDesigner_name() {
        return designer_name;
    }

    public String getDesigner_head() {
        return designer_head;
    }

    public String getStudio_id() {
        return studio_id;
    }

    public String getStudio_name() {
        return studio_name;
    }

    public List<WorkImagesBean> getWork_images() {
        return work_images;
    }

    /**
     * This is a separate class from CaseListModel.ListBean.WorkImagesBean, which has only img_url,
     * so one cannot be passed where the other is expected.
     */
    public static class WorkImagesBean {
        private String img_url;
        private String img_alt;
        private String room_area;

        public String getImg_url() {
            return img_url;
        }

        public String getImg_alt() {
            return img_alt;
        }

        public String getRoom_area() {
            return room_area;
        }
    }
}
