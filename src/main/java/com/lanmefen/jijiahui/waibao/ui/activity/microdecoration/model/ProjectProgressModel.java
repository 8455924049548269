/*
 * Pairs an overall progress rate with its list of plan items; the list starts empty rather than
 * null.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

import java.util.ArrayList;

public class ProjectProgressModel {

    public int progressRate;
    public ArrayList<ItemProjectProgress> deliveryPlans = new ArrayList<>();
}
