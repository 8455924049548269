/*
 * One uploaded photo with its delivery plan id, title, description, path and picture id.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

public class PhotoBean {
    public int deliveryPlanId;
    /**
     * Has no initializer, so it starts false, and nothing here changes it.
     */
    public boolean hasOpened;
    // 照片图片上传时间
    public String uploadDateTime;
    // 照片标题（项目名称）
    public String title;
    // 图片描述
    public String description;
    // 图片路径
    public String picturePath;
    // 图片业务编码
    public int pictureId;

    /**
     * Prints every field, including hasOpened.
     */
    @Override
    public String toString() {
        return "PhotoBean{" +
                "deliveryPlanId=" + deliveryPlanId +
                ", hasOpened=" + hasOpened +
                ", uploadDateTime='" + uploadDateTime + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", picturePath='" + picturePath + '\'' +
                ", pictureId=" + pictureId +
                '}';
    }
}
