/*
 * Carries one upload record: who uploaded it, for which plan and construction order, under which
 * item, and the list of pictures attached.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

import java.util.ArrayList;

public class ProjectPeriodModel {

    public String uploadDateTime;
    public int deliveryPlanId;
    public int constructionOrderId;
    public String itemName;
    public String itemCode;
    public int employeeCode;
    public String employeeName;
    /**
     * Starts as an empty list, so callers can iterate or add to it without a null check unless the
     * field is later set to null.
     */
    public ArrayList<PhotoBean> decorationPictures = new ArrayList<>();

    @Override
    public String toString() {
        // Leaves out uploadDateTime and employeeName; the picture list prints through
        // ArrayList.toString, which calls each element's toString.
        return "ProjectPeriodModel{" +
                "deliveryPlanId=" + deliveryPlanId +
                ", constructionOrderId=" + constructionOrderId +
                ", itemName='" + itemName + '\'' +
                ", itemCode='" + itemCode + '\'' +
                ", employeeCode=" + employeeCode +
                ", decorationPictures=" + decorationPictures +
                '}';
    }
}
