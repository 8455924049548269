/*
 * Describes a solution chosen for a room in an appointment: room type, solution, area, cover
 * picture and customer account, plus confirm, sign and customize flags. It has the same scalar
 * fields as RoomMaterialSubject without the material list, adding coverPicture and
 * customerAccount.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

public class SolutionModel {

    public int genreId;
    public String genreName;
    public int solutionId;
    public String solutionName;
    public float area;
    public String coverPicture;
    public int appointmentId;
    public String customerAccount;

    /**
     * The explicit false matches Java's default, so all three flags start false.
     */
    public boolean hasConfirm=false;
    public boolean hasSign=false;
    public boolean isCustomize=false;
    public int selectId;

    @Override
    public String toString() {
        // Labels its output SolutionSelectedSubject rather than SolutionModel, and leaves out
        // selectId.
        return "SolutionSelectedSubject{" +
                "genreId=" + genreId +
                ", genreName='" + genreName + '\'' +
                ", solutionId=" + solutionId +
                ", solutionName='" + solutionName + '\'' +
                ", area=" + area +
                ", coverPicture='" + coverPicture + '\'' +
                ", appointmentId=" + appointmentId +
                ", customerAccount=" + customerAccount +
                ", hasConfirm=" + hasConfirm +
                ", hasSign=" + hasSign +
                ", isCustomize=" + isCustomize +
                '}';
    }
}
