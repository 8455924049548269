/*
 * Read-only tree of chosen materials. The top level holds an edit flag, a total upgrade price as
 * text and a list of MaterialListBean groups. Each group carries its own list of
 * SYtbClientRecommendMaterialListBean entries. Only selectNumber can change after creation,
 * through its setter.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

import java.util.List;

/** The materials a customer has chosen, by room. */
public class MyMaterialModel {
    private boolean hasEditPermission;
    /**
     * The total is a String, so it must be parsed before any sum.
     */
    private String totalUpgradePrice;
    private List<MaterialListBean> material_list;

    public boolean isHasEditPermission() {
        return hasEditPermission;
    }

    public String getTotalUpgradePrice() {
        return totalUpgradePrice;
    }

    public List<MaterialListBean> getMaterial_list() {
        return material_list;
    }

    /**
     * One group of materials, with a partTypeCode, a name, floorArea as text and a boxed
     * roomInfoCode.
     */
    public static class MaterialListBean {
        private String partTypeCode;
        private String partTypeName;
        private String floorArea;
        /**
         * Boxed Integer, so a missing value stays null rather than 0.
         */
        private Integer roomInfoCode;
        private List<SYtbClientRecommendMaterialListBean> sYtbClientRecommendMaterials;

        public String getPartTypeCode() {
            return partTypeCode;
        }

        public String getPartTypeName() {
            return partTypeName;
        }

        public String getFloorArea() {
            return floorArea;
        }

        public Integer getRoomInfoCode() {
            return roomInfoCode;
        }

        public List<SYtbClientRecommendMaterialListBean> getSYtbClientRecommendMaterials() {
            return sYtbClientRecommendMaterials;
        }

        /**
         * One chosen material; its ids are boxed Integers, while selectNumber and
         * customizationTypeID are ints.
         */
        public static class SYtbClientRecommendMaterialListBean {
            private Integer selectInfoId;
            private Integer materialID;
            private String materialCode;
            private String materialName;
            private String picPath;
            private String brandName;
            /**
             * The only mutable field, written through setSelectNumber; no bound is checked, so
             * zero or negative values are kept as given.
             */
            private int selectNumber;
            private int customizationTypeID;
            /**
             * This permission is set per entry, separately from the top-level hasEditPermission.
             */
            private boolean hasDeletePermission;

            public Integer getSelectInfoId() {
                return selectInfoId;
            }

            public Integer getMaterialID() {
                return materialID;
            }

            public String getMaterialCode() {
                return materialCode;
            }

            public String getMaterialName() {
                return materialName;
            }

            public String getPicPath() {
                return picPath;
            }

            public String getBrandName() {
                return brandName;
            }

            public int getSelectNumber() {
                return selectNumber;
            }

            public void setSelectNumber(int selectNumber) {
                this.selectNumber = selectNumber;
            }

            public int getCustomizationTypeID() {
                return customizationTypeID;
            }

            public boolean isHasDeletePermission() {
                return hasDeletePermission;
            }
        }
    }
}
