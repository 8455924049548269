/*
 * Read-only holder for one material entry; its ids and upgrade price are strings, while
 * select_number is a double and customizationTypeID an int.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

/** One material chosen for a room of a customer's configuration. */
public class MaterialDetailModel {
    private String materialID;
    private String materialName;
    private double select_number;
    private String materialTypeID;
    private String materialTypeName;
    /**
     * if_selected is a string flag, separate from the boolean hasSelect; nothing here keeps the
     * two in step.
     */
    private String if_selected;
    private boolean hasSelect;
    private int customizationTypeID;
    /**
     * upgradePrice is text, so callers must parse it before doing any arithmetic.
     */
    private String upgradePrice;

    public String getMaterialID() {
        return materialID;
    }

    public String getMaterialName() {
        return materialName;
    }

    public double getSelect_number() {
        return select_number;
    }

    public String getMaterialTypeID() {
        return materialTypeID;
    }

    public String getMaterialTypeName() {
        return materialTypeName;
    }

    public String getIf_selected() {
        return if_selected;
    }

    public boolean isHasSelect() {
        return hasSelect;
    }

    public int getCustomizationTypeID() {
        return customizationTypeID;
    }

    public String getUpgradePrice() {
        return upgradePrice;
    }
}
