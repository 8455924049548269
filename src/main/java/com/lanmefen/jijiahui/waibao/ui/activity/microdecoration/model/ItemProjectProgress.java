/*
 * Models one delivery item's progress and its construction posts. Each PostDtos carries share
 * data, DecorationPictures and a tree of comments, with ParentComments holding ChildComments two
 * levels deep. The nested types are non-static inner classes, so building one in code needs an
 * enclosing ItemProjectProgress.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

import java.util.List;

/**
 * postDtos has no initializer, so it is null until assigned. Code walking posts, pictures or
 * comments must handle null at each level.
 */
public class ItemProjectProgress {
    // 交付项目名称
    public String itemName;
    // 交付项目标识
    public int itemCode;
    // 交付项目状态
    public String status;
    // 实际开始时间
    public String actualStartTime;
    // 实际结束时间
    public String actualEndTime;
    // 执行订单项目编号
    public int itemId;
    // 施工图片对象
    public List<PostDtos>postDtos;
    /**
     * Prints only the item's scalar fields, so postDtos and everything below it are not included.
     */
    @Override
    public String toString() {
        return "ItemProjectProgress{" +
                ", itemName='" + itemName + '\'' +
                ", itemCode=" + itemCode +
                ", status='" + status + '\'' +
                ", actualStartTime='" + actualStartTime + '\'' +
                ", actualEndTime='" + actualEndTime + '\'' +
                ", itemId=" + itemId +
                '}';
    }
    /**
     * 施工图片对象
     */
    public  class PostDtos{
        // 文件标识
        public int postsId;

        // 交付项目标识
        public int deliveryPlanId;

        // 文件名称
        public String postTitle;

        // 分享封面
        public String shareImage;

        // 分享标题
        public String shareTitle;

        // 分享描述
        public String shareDescription;

        // 跳转链接
        public String shareLink;

        // 文章内容
        public String content;

        // 商城头像
        public String headImg;

        // 员工姓名
        public String employeeName;

        // 员工编号
        public String employeeCode;

        // 发布时间
        public String publishTime;

        // 施工图片列表
        public List<DecorationPictures> pictures;

        // 一级评论对象
        public List<ParentComments> parentComments;
    }
    /**
     * 一级评论对象
     */
    public class ParentComments{

        // 文章评论标识
        public int commentId;

        // 文章标识
        public int postsId;

        // 评论内容
        public String content;

        // 用户姓名
        public String userName;

        // 员工角色
        public int userRole;

        // 员工角色名
        public String userRoleName;

        // 发布时间
        public String publishTime;

        // 二级评论对象
        public List<ChildComments> childComments;

    }
    /**
     * 二级评论对象
     */
    public class ChildComments{

        // 文章评论标识
        public int commentId;

        // 文章标识
        public int postsId;

        // 文章评论父级标识
        public int parentId ;

        // 评论内容
        public String content;

        // 用户姓名
        public String userName;

        // 员工角色
        public int userRole;

        // 员工角色名
        public String userRoleName;

        // 发布时间
        public String publishTime;


    }

}
