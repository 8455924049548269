/*
 * Holds a page of cases as a list of entries, each with text fields, a head image and its own
 * image list that carries URLs only. The entry type ListBean is also used for the works of
 * DesignerDetailModel and the case_list of StudioDetailModel, so changing a field here changes
 * what all three replies can hold.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer;

import java.util.List;

public class CaseListModel {
    /**
     * Stays null if never set, so a missing list and an empty one look different to callers.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String work_id;
        private String work_name;
        private String style;
        private String village_name;
        private String room_type;
        private String area;
        private String work_time;
        private String work_desc;
        private String work_head_img;
        private List<WorkImagesBean> work_images;

        public String getWork_id() {
            return work_id;
        }

        public String getWork_name() {
            return work_name;
        }

        public String getStyle() {
            return style;
        }

        public String getVillage_name() {
            return village_name;
        }

        public String getRoom_type() {
            return room_type;
        }

        public String getArea() {
            return area;
        }

        public String getWork_time() {
            return work_time;
        }

        public String getWork_desc() {
            return work_desc;
        }

        public String getWork_head_img() {
            return work_head_img;
        }

        public List<WorkImagesBean> getWork_images() {
            return work_images;
        }

        public static class WorkImagesBean {
            private String img_url;

            public String getImg_url() {
                return img_url;
            }
        }
    }
}
