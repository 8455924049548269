/*
 * Groups four nested types and has no members of its own. Three are read-only id and name pairs
 * for the style, experience and room type options. ScreeningBean is the only mutable one: a caller
 * builds it from an id and a name, then changes its selection and colour afterwards.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.designer;

/**
 * The filter choices of the designer and works lists, and one shown entry of a filter pop-up.
 */
public class DesignerScreeningModel {

    public static class DesignerStyleBean {
        private String style_id;
        private String style_name;

        public String getStyle_id() {
            return style_id;
        }

        public String getStyle_name() {
            return style_name;
        }
    }

    public static class ExperienceBean {
        private String experience_id;
        private String experience_name;

        public String getExperience_id() {
            return experience_id;
        }

        public String getExperience_name() {
            return experience_name;
        }
    }

    /**
     * Unlike the other two option types, its fields are named in camelCase.
     */
    public static class RoomTypeBean {
        private String roomTypeId;
        private String roomTypeName;

        public String getRoomTypeId() {
            return roomTypeId;
        }

        public String getRoomTypeName() {
            return roomTypeName;
        }
    }

    /** One entry of a filter pop-up; a colour of 0 means none set. */
    public static class ScreeningBean {
        private String id;
        private String name;
        /**
         * Starts false, because the constructor sets only id and name.
         */
        private boolean select;
        /**
         * Starts at Java's default of 0 until setColor is called.
         */
        private int color;

        public ScreeningBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
