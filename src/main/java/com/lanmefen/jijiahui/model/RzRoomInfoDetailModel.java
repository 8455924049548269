/*
 * A read-only holder for one room: its name and a nested list of materials. getMaterialDetail
 * returns the parsed list itself, so changes a caller makes to it change this object.
 */
package com.lanmefen.jijiahui.model;

import java.util.List;

/**
 * One room of a soft-furnishing budget with the materials it holds.
 */
public class RzRoomInfoDetailModel {
    private String partTypeName;
    private List<MaterialDetail> materialDetail;

    public String getPartTypeName() {
        return partTypeName;
    }

    public List<MaterialDetail> getMaterialDetail() {
        return materialDetail;
    }

    public static class MaterialDetail {
        private String materialName;
        private String brand;
        private String spec;
        private String pic;
        /**
         * The count of this material; it stays 0 when the reply leaves the key out, as int fields
         * default.
         */
        private int number;

        public String getMaterialName() {
            return materialName;
        }

        public String getBrand() {
            return brand;
        }

        public String getSpec() {
            return spec;
        }

        public String getPic() {
            return pic;
        }

        public int getNumber() {
            return number;
        }
    }
}
