/*
 * Holds a material type as a code and display-name pair, with a toString that prints both values
 * in quotes for logging.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

public class ProjectMaterialTypeModel {

    public String itemCode;
    public String itemName;

    @Override
    public String toString() {
        return "ProjectMaterialTypeModel{" +
                "itemCode='" + itemCode + '\'' +
                ", itemName='" + itemName + '\'' +
                '}';
    }
}
