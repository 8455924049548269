/*
 * Read-only holder of an int materialTypeId, a name and a logo string; with no setters, values
 * only arrive from outside the class.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean;

public class ClassifyChildModel {
    private int materialTypeId;
    private String name;
    private String logo;

    public int getMaterialTypeId() {
        return materialTypeId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
