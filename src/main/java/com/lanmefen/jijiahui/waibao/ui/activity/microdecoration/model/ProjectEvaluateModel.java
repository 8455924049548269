/*
 * Holds the data of a project evaluation: overall project info with share fields, and a Process
 * with its progress rate and DeliveryPlans. It also holds per-item ProjectPicture posts with
 * pictures and two-level comments, the hasComment flag beside a Comment, and the Comment_tag list.
 * All nested types are non-static inner classes, so constructing one in code needs an enclosing
 * ProjectEvaluateModel. No list field has an initializer, so each is null until set.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

import java.util.ArrayList;
import java.util.List;

public class ProjectEvaluateModel {

    // 项目整体信息
    public ProjectInfo projectInfo;
    // 施工进度
    public Process process;
    // 项目施工图片
    public List<ProjectPicture> projectPicture;
    // 是否评论
    public boolean hasComment;
    // 评价信息
    public Comment comment;
    // 评价标签
    public ArrayList<Comment_tag> comment_tag;

    public class ProjectInfo {
        // 项目经理姓名
        public String projectManager;
        // 工程经理姓名
        public String engineeringManager;
        // 客服经理姓名
        public String customerservice;
        // 设计者姓名
        public String designer;
        // 合同首期回款时间
        public String startDate;

        /**
         * The four share fields are plain strings, and nothing here checks that they are set
         * together.
         */
        public String shareImage;
        public String shareTitle;
        public String shareDescription;
        public String shareLink;

    }

    public class Process {
        // 执行进度
        public int progressRate;
        /**
         * deliveryPlans starts null, unlike models here that initialize their lists in a
         * constructor.
         */
        public List<DeliveryPlans> deliveryPlans;
    }

    /**
     * Each delivery plan points to its construction order through constructionOrderId. Its start
     * and end times are strings, not parsed dates.
     */
    public class DeliveryPlans {
        // 交付项目标识
        public int deliveryPlanId;
        // 执行订单标识
        public int constructionOrderId;
        // 交付项目代码
        public String itemCode;
        // 交付项目名称
        public String itemName;
        // 交付项目状态
        public String status;
        // 实际开始时间
        public String actualStartTime;
        // 实际结束时间
        public String actualEndTime;
    }

    /**
     * The constructionOrderId and deliveryPlanId shared with DeliveryPlans are the only link
     * between the two lists in this class, and nothing here enforces that they match.
     */
    public class ProjectPicture {
        // 执行订单项目编号
        public int constructionOrderId;
        // 执行订单项目标识
        public int deliveryPlanId;
        // 项目代码
        public String itemCode;
        // 项目名称
        public String itemName;
        // 发布时间
        public String publishTime;
        // 文章内容
        public String content;
        public String employeeName;
        // 后台创建人员工编号
        public String employeeCode;
        // 头像
        public String headImg;
        /**
         * Uses the standalone DecorationPictures model. The comment types are this class's own
         * ParentComments and ChildComments, not those of ItemProjectProgress.
         */
        public List<DecorationPictures> decorationPictures;
        public List<ParentComments> parentComments;
    }

    //parentComments对象
    public class ParentComments {

        // 父级评论编码
        public int parentCommentsId;
        // 文章编码
        public int postsId;
        // 评论内容
        public String content;
        // 用户名称
        public String userName;
        // 发布时间
        public String publishTime;
        // 子评论列表
        public List<ChildComments> childComments;
    }

    //childComments对象
    public class ChildComments {

        // 子评论编号
        public int postsCommentsId;
        // 父级评论编码
        public int parentId;
        // 文章编码
        public int postsId;
        // 回复内容
        public String content;
        // 用户名称
        public String userName;
        // 发布时间
        public String publishTime;
    }

    /**
     * Selected tags travel as one string in tagCodes rather than as a list, so matching them to
     * Comment_tag entries means splitting on commas.
     */
    public class Comment {
        // 执行订单标识
        public int constructionOrderId;
        // 合同标识
        public int contractId;
        // 客户账号
        public String customerAccount;
        // 项目经理满意度
        public int managerSatisfaction;
        // 外包设计师满意度
        public int designerSatisfaction;
        // 服务总体满意度
        public int overallSatisfaction;
        // 所选的标签，逗号隔开
        public String tagCodes;
        // 反馈意见
        public String feedbackContent;
        // 服务时间
        public String publishTime;

        /**
         * Prints every field of the comment.
         */
        @Override
        public String toString() {
            return "Comment{" +
                    "constructionOrderId=" + constructionOrderId +
                    ", contractId=" + contractId +
                    ", customerAccount='" + customerAccount + '\'' +
                    ", managerSatisfaction=" + managerSatisfaction +
                    ", designerSatisfaction=" + designerSatisfaction +
                    ", overallSatisfaction=" + overallSatisfaction +
                    ", tagCodes='" + tagCodes + '\'' +
                    ", feedbackContent='" + feedbackContent + '\'' +
                    ", publishTime='" + publishTime + '\'' +
                    '}';
        }
    }
    //comment_tag对象
    public class Comment_tag {
        /**
         * tagCode identifies a tag and is the kind of value Comment.tagCodes lists. hasSelected
         * records whether this tag is picked.
         */
        public String tagCode;
        // 标签名称
        public String tagName;
        // 是否选择
        public boolean hasSelected;
    }
}
