/*
 * One uploaded batch of project materials: construction order, item code and name, uploader and
 * time, and a list of ProjectMaterialItemModel files. Each file's fileGenre is a two-digit code
 * from 01 to 10.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

import java.util.ArrayList;

/**
 * 项目材料上传
 */
public class ProjectMaterialModel {
    public int constructionOrderId;
    public String itemCode;
    public String itemName;
    public String employeeName;
    public String uploadDateTime;
    //材料对象
    public ArrayList<ProjectMaterialItemModel> pictures;

    /**
     * pictures starts empty, so it is never null on a new object.
     */
    public ProjectMaterialModel() {
        pictures=new ArrayList<>();
    }

    /**
     * Quotes constructionOrderId even though it is an int, and leaves out uploadDateTime.
     */
    @Override
    public String toString() {
        return "ProjectMaterialModel{" +
                ", itemCode='" + itemCode + '\'' +
                ", itemName='" + itemName + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", constructionOrderId='" + constructionOrderId + '\'' +
                ", pictures=" + pictures +
                '}';
    }

    /**
     * Non-static inner class, so creating one in code needs an enclosing ProjectMaterialModel.
     * fileGenre is a code string such as "05", which its comment lists as a floor plan.
     */
    public class ProjectMaterialItemModel {
        //fileName 图片名称
        public String fileName;
        //fileGenre 文件类型（01、施工图片  02、完工图片 03、材料安装图片  04、材料验收图片  05、平面图  06、立面图 07、BIM 文件  08、解决方案 09、预算资料 10、设计评分）
        public String fileGenre;

        //description 图片描述
        public String description;

        //uploadDateTime 文件日期上传
        public String uploadDateTime;

        //hasOpened 是否展开文件描述
        public boolean hasOpened;
        //filePath 图片路径
        public String filePath;

        /**
         * Prints every field of the file, hasOpened included.
         */
        @Override
        public String toString() {
            return "ProjectMaterialItemModel{" +
                    "fileName='" + fileName + '\'' +
                    ", fileGenre='" + fileGenre + '\'' +
                    ", description='" + description + '\'' +
                    ", uploadDateTime='" + uploadDateTime + '\'' +
                    ", hasOpened=" + hasOpened +
                    ", filePath='" + filePath + '\'' +
                    '}';
        }
    }
}
