/*
 * Describes one room entry offered for selection: cover picture, room type, solution and area,
 * plus a selected flag and further fields for the customer's solution id, part type code and a
 * count.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

public class RoomSubject {

    public String coverPicture;
    public int genreId;
    public String genreName;
    public int solutionId;
    public String solutionName;
    public float area;

    /**
     * Starts false, as an unset boolean field does in Java.
     */
    public boolean hasSelected;
    public int custSolutionId;
    public String partTypeCode;
    public int num;
    @Override
    public String toString() {
        // Puts quotes around solutionId and area even though they are numbers, and leaves out
        // custSolutionId, partTypeCode and num.
        return "RoomSubject{" +
                "coverPicture='" + coverPicture + '\'' +
                ", genreId=" + genreId +
                ", genreName='" + genreName + '\'' +
                ", solutionId='" + solutionId + '\'' +
                ", solutionName='" + solutionName + '\'' +
                ", area='" + area + '\'' +
                ", hasSelected=" + hasSelected +
                '}';
    }
}
