/*
 * Describes one brand by name, remark, logo, tag and an int id, all readable and writable through
 * plain accessors.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.mall;

public class BrandModel {
    private String brand_name;
    private String remark;
    private String brand_logo;
    private String tag;
    /**
     * A primitive int, so an unset id reads as 0.
     */
    private int jh_id;

    /**
     * Accessors use camel case while the fields keep their underscores, so brand_name is read
     * through getBrandName and written through setBrandName; the same applies to brand_logo.
     */
    public String getBrandName() {
        return brand_name;
    }

    public void setBrandName(String brandName) {
        brand_name = brandName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBrandLogo() {
        return brand_logo;
    }

    public void setBrandLogo(String brandLogo) {
        brand_logo = brandLogo;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getJh_id() {
        return jh_id;
    }

    public void setJh_id(int jh_id) {
        this.jh_id = jh_id;
    }
}
