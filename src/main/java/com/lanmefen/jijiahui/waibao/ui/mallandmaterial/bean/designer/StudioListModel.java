/*
 * Holds a page of studios, each with an id, a name, an image, two counts as Strings, and both a
 * single tag and a tag list.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer;

import java.util.List;

public class StudioListModel {
    /**
     * Null until set; there is no empty default.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String studio_id;
        private String studio_name;
        private String img;
        private String like_num;
        private String reservation_num;
        /**
         * tag and tags are separate fields, and neither is derived from the other here.
         */
        private String tag;
        private List<String> tags;

        public String getStudio_id() {
            return studio_id;
        }

        public String getStudio_name() {
            return studio_name;
        }

        public String getImg() {
            return img;
        }

        public String getLike_num() {
            return like_num;
        }

        public String getReservation_num() {
            return reservation_num;
        }

        public String getTag() {
            return tag;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
