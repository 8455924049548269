/*
 * Holds a list of designers, each a flat set of Strings from id to head image URL. Another
 * DesignerListModel in the mall package has the same simple name but holds MallListModel items, so
 * an import must name the right package.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer;

import java.util.List;

public class DesignerListModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Every field is a String, experience and fee_standard included, so no number parsing happens
     * here.
     */
    public static class ListBean {
        private String designer_id;
        private String name;
        private String position;
        private String experience;
        private String fee_standard;
        private String style;
        private String head_img;

        public String getDesigner_id() {
            return designer_id;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public String getExperience() {
            return experience;
        }

        public String getFee_standard() {
            return fee_standard;
        }

        public String getStyle() {
            return style;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}
