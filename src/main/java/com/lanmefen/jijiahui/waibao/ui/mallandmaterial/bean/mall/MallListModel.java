/*
 * Serves as one list-item type for three kinds of mall entry: goods, designers and topics, each
 * built by its own constructor. Each constructor sets only its own group of fields and leaves the
 * other groups null. A reader must therefore know the item's kind before choosing getters. Only
 * price has a setter; every other value is fixed once the item is built.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall;

public class MallListModel {

    /*品牌*/

    private String goods_id;
    private String goods_code;
    private String brand;
    private String goods_name;
    private String goods_image;
    private String price;

    /* the last parameter only tells this constructor apart from the goods one */
    public MallListModel(String designer_id, String name, String fee_standard, String goods_at, String head_img, String work_image, String s) {
        // Only the designer group is set here; the goods and topic fields stay null.
        this.designer_id = designer_id;
        this.name = name;
        this.fee_standard = fee_standard;
        this.goods_at = goods_at;
        this.head_img = head_img;
        this.work_image = work_image;
    }

    /**
     * The parameter order puts goods_image before goods_name, unlike the field order. Because both
     * are Strings, swapping the two arguments at a call site still compiles but mixes up name and
     * image.
     */
    public MallListModel(String goods_id, String goods_code, String brand, String goods_image, String goods_name, String price) {
        this.goods_id = goods_id;
        this.goods_code = goods_code;
        this.brand = brand;
        this.goods_image = goods_image;
        this.goods_name = goods_name;
        this.price = price;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public String getBrand() {
        return brand;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getPrice() {
        return price;
    }

    /**
     * The only setter in the class, so price is the one value that can change after construction.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /*设计师*/

    private String designer_id;
    private String name;
    private String fee_standard;
    private String goods_at;
    private String head_img;
    private String work_image;

    public String getDesigner_id() {
        return designer_id;
    }

    public String getName() {
        return name;
    }

    public String getFee_standard() {
        return fee_standard;
    }

    public String getGoods_at() {
        return goods_at;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getWork_image() {
        return work_image;
    }


    /*专题*/

    private String item_id;
    private String type;
    private String title;
    private String logo;

    /**
     * Builds a topic entry from item_id, type, title and logo; the goods and designer fields
     * remain null.
     */
    public MallListModel(String item_id, String type, String title, String logo) {
        this.item_id = item_id;
        this.type = type;
        this.title = title;
        this.logo = logo;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }
}
