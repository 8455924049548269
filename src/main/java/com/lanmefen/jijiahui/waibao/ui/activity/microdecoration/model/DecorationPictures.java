/*
 * One construction picture with its metadata. hasOpened is a plain flag that nothing here sets, so
 * it starts false.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

public class DecorationPictures {
    //施工图片业务标识
    public int pictureId;

    //施工图片存储路径
    public String filePath;

    //图片标题（平面图）
    public String title;

    //图片描述
    public String description;

    //发布时间
    public String uploadDateTime;
    public  boolean  hasOpened;

    //文章id 业务编号
    public int postsId;
}
