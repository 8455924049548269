/*
 * Describes one material line of a solution: item, brand, genre, spec and unit, with a float
 * quantity and unit price and a picture path.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

public class SolutionMaterialModel {

    public String spec;
    public String itemCode;
    public String unit;
    public String itemName;
    public String brandName;
    public String materialGenreCode;
    public String materialGenreName;
    public float number;
    public float price;
    public String picPath;

}
