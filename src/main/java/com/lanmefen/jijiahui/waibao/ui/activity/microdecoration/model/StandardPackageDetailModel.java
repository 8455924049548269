/*
 * Describes one item of a standard package, giving its code, name, brand, description and image
 * path, and ties it to a solution through solutionId.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

public class StandardPackageDetailModel {

    public String brandCode;
    public String description;
    public String imagePath;
    public String itemCode;
    public String itemName;
    public int solutionId;
    public String brandName;
}
