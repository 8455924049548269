/*
 * Describes one room's chosen solution together with its materials: room type, solution, area, the
 * appointment it belongs to, and its confirm, sign and customize flags.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

import java.util.ArrayList;

public class RoomMaterialSubject {

    public int genreId;
    public String genreName;
    /**
     * Starts empty, so a room with no materials gives an empty list, not null.
     */
    public ArrayList<MaterialSubject> materialList = new ArrayList<>();
    public int solutionId;
    public String solutionName;
    /**
     * A float, so an area can keep a fractional value such as 12.5.
     */
    public float area;
    public boolean hasConfirm;
    public int appointmentId;
    public boolean hasSign;
    public boolean isCustomize;
    public int selectId;

    @Override
    public String toString() {
        // Prints every field, with materialList last through ArrayList.toString.
        return "RoomMaterialSubject{" +
                "genreId=" + genreId +
                ", genreName='" + genreName + '\'' +
                ", solutionId=" + solutionId +
                ", solutionName='" + solutionName + '\'' +
                ", area=" + area +
                ", hasConfirm=" + hasConfirm +
                ", appointmentId=" + appointmentId +
                ", hasSign=" + hasSign +
                ", isCustomize=" + isCustomize +
                ", selectId=" + selectId +
                ", materialList=" + materialList +
                '}';
    }
}
