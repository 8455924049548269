/*
 * One solution theme offered for selection, with its cover picture and space type. hasSelected
 * starts false and marks whether the theme is picked.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

/**
 * 方案展示的主题
 */
public class PackageModel {

    public int solutionId;
    /**
     * 主题名称
     */
    public String solutionName;
    /**
     * 空间类型编号
     */
    public int genreId;
    /**
     * 空间类型名称
     */
    public String genreName;
    /**
     * 方案描述
     */
    public String description;
    /**
     * 封面图片
     */
    public String coverPicture;

    public boolean hasSelected = false;

    /**
     * The output is labelled SolutionSubject rather than PackageModel, and solutionId is listed
     * last.
     */
    @Override
    public String toString() {
        return "SolutionSubject{" +
                "solutionName='" + solutionName + '\'' +
                ", genreId=" + genreId +
                ", genreName='" + genreName + '\'' +
                ", description='" + description + '\'' +
                ", coverPicture='" + coverPicture + '\'' +
                ", hasSelected=" + hasSelected +
                ", solutionId=" + solutionId +
                '}';
    }
}
