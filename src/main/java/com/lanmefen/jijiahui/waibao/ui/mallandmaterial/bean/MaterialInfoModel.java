/*
 * Read-only holder for one material or goods item, with no setters. Prices and codes are strings.
 * jh_id, saleNumber and materialTypeID are boxed Integers that stay null when absent, unlike the
 * primitive goods_collect and the two booleans, which default to 0 and false.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

import java.util.List;

/** One material or goods item, as the material list, search and detail endpoints send it. */
public class MaterialInfoModel {
    private String code;
    private String name;
    private String salePrice;
    private String picPath;
    private boolean hidePrice;
    /**
     * A list of strings that is null, not empty, when nothing fills it.
     */
    private List<String> images;
    private String material_desc_link;
    private String parameter;
    private int goods_collect;
    private String model;
    private String spec;
    private Integer saleNumber;
    /**
     * customizationTypeID is a String here, but an int in MaterialDetailModel and MyMaterialModel.
     */
    private String customizationTypeID;
    private boolean hasEditPermission;
    private Integer jh_id;
    private Integer materialTypeID;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getPicPath() {
        return picPath;
    }

    public boolean isHidePrice() {
        return hidePrice;
    }

    public List<String> getImages() {
        return images;
    }

    public String getMaterial_desc_link() {
        return material_desc_link;
    }

    public String getParameter() {
        return parameter;
    }

    public int getGoods_collect() {
        return goods_collect;
    }

    public String getModel() {
        return model;
    }

    public String getSpec() {
        return spec;
    }

    /**
     * Boxed, so callers must check for null before unboxing, e.g. before comparing with 0.
     */
    public Integer getSaleNumber() {
        return saleNumber;
    }

    public String getCustomizationTypeID() {
        return customizationTypeID;
    }

    public boolean isHasEditPermission() {
        return hasEditPermission;
    }

    public Integer getJh_id() {
        return jh_id;
    }

    public Integer getMaterialTypeID() {
        return materialTypeID;
    }
}
