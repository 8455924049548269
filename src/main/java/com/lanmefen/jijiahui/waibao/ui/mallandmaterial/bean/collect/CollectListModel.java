/*
 * Holds one entry of a collected-items list as a single flat record with field groups for goods,
 * studios, designers, articles and works, plus a nested list of work images. The outer class has
 * only getters and the default constructor, so its values can only be filled by reflection. Any
 * field left unfilled stays null, or false for the hide-price flag. Nothing in the record marks
 * which group is populated, so a reader must already know the kind of entry before choosing which
 * getters to call.
 */
package com.lanmefen.jijiahui.waibao.ui.mallandmaterial.bean.collect;

import java.util.List;

public class CollectListModel {

    /**
     * The only nested collection in the record; it is null unless filled, so code that iterates
     * over it needs a null check first.
     */
    private List<WorkImagesBean> work_images;

    private String goods_id;
    private String goods_name;
    private String brand;
    private String goods_code;
    private String price;
    private String goods_image;
    /**
     * Reads as false unless filled with true; it is exposed through isHidePrice(), not through a
     * getter with a "get" prefix.
     */
    private boolean isHidePrice; /*是否隐藏价格*/

    /**
     * Studio and designer group; like the goods group above, every id here is held as a String,
     * not a number.
     */
    private String studio_id;
    private String studio_name;
    private String img;
    private String designer_id;
    private String fee_standard;
    private String name;
    private String head_img;
    private String goods_at;
    private String level_name;
    private String work_image;
    private String article_id;
    private String title;
    private String image;
    /**
     * The counts view_count and collect_count are stored as text, so they must be parsed before
     * any arithmetic, and a null or non-numeric value would fail at that point.
     */
    private String view_count;
    private String add_time;
    private String collect_count;
    private String work_id;
    private String work_name;
    private String work_head_img;
    private String village_name;
    private String work_time;
    private String work_desc;
    private String style;
    private String room_type;
    private String area;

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
     * The accessor takes the field's own name, so it is isHidePrice() and not isIsHidePrice().
     */
    public boolean isHidePrice() {
        return isHidePrice;
    }

    public String getStudio_id() {
        return studio_id;
    }

    public String getStudio_name() {
        return studio_name;
    }

    public String getImg() {
        return img;
    }

    public String getDesigner_id() {
        return designer_id;
    }

    public String getFee_standard() {
        return fee_standard;
    }

    public String getName() {
        return name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getGoods_at() {
        return goods_at;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getWork_image() {
        return work_image;
    }

    public String getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getView_count() {
        return view_count;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public String getWork_id() {
        return work_id;
    }

    public String getWork_name() {
        return work_name;
    }

    public String getWork_head_img() {
        return work_head_img;
    }

    public String getVillage_name() {
        return village_name;
    }

    public String getWork_time() {
        return work_time;
    }

    public String getWork_desc() {
        return work_desc;
    }

    public String getStyle() {
        return style;
    }

    public String getRoom_type() {
        return room_type;
    }

    public String getArea() {
        return area;
    }

    public List<WorkImagesBean> getWork_images() {
        return work_images;
    }

    /**
     * One image inside work_images. Unlike the outer class it has setters, so code can also build
     * or edit entries directly. img_id is a primitive int, so an entry without an id reads as 0,
     * not null.
     */
    public static class WorkImagesBean {
        private int img_id;
        private String img_url;
        private String img_alt;
        private String room_area;

        public int getImg_id() {
            return img_id;
        }

        public void setImg_id(int img_id) {
            this.img_id = img_id;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getImg_alt() {
            return img_alt;
        }

        public void setImg_alt(String img_alt) {
            this.img_alt = img_alt;
        }

        public String getRoom_area() {
            return room_area;
        }

        public void setRoom_area(String room_area) {
            this.room_area = room_area;
        }
    }
}
