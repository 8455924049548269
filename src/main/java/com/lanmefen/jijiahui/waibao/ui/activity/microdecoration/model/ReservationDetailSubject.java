/*
 * Holds the full view of one appointment: customer contact details, convenient and appointed time
 * windows, creation time, status code and text, signing flag, and the solutions chosen for it. All
 * fields are public and are read or written directly; only solutions has a default value.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

import java.util.ArrayList;

public class ReservationDetailSubject {

    public String address;
    public String customerAccount;
    public String contact;
    public String convenientStartTime;
    public String convenientEndTime;
    public String appointStartDateTime;
    public String appointEndDateTime;
    public String createDateTime;
    public String otherDemand;
    public String customerName;
    public String appointStatusDesc;
    public int appointStatus;
    /**
     * A boolean here, while ReservationSubject keeps the same field as a String.
     */
    public boolean isSigned;
    public int appointId;
    /**
     * Starts empty, so an appointment with no solutions yields an empty list instead of null.
     */
    public ArrayList<Solution> solutions = new ArrayList<>();

    /**
     * An inner, non-static class, so each Solution instance is tied to an enclosing
     * ReservationDetailSubject and cannot be created without one.
     */
    public class Solution {

        public String area;
        public String genreName;
        public String solutionName;
    }

    @Override
    public String toString() {
        // Omits customerName, appointStatusDesc and solutions, so logged output does not show the
        // chosen solutions.
        return "ReservationDetailSubject{" +

                ", address='" + address + '\'' +
                ", customerAccount='" + customerAccount + '\'' +
                ", contact='" + contact + '\'' +
                ", convenientStartTime='" + convenientStartTime + '\'' +
                ", convenientEndTime='" + convenientEndTime + '\'' +
                ", appointStartDateTime='" + appointStartDateTime + '\'' +
                ", appointEndDateTime='" + appointEndDateTime + '\'' +
                ", createDateTime='" + createDateTime + '\'' +
                ", otherDemand='" + otherDemand + '\'' +
                ", appointStatus=" + appointStatus +
                ", isSigned=" + isSigned +
                ", appointId=" + appointId +
                '}';
    }
}
