/*
 * Holds the summary fields of one appointment, the same names as ReservationDetailSubject minus
 * its solutions list.
 */
package com.lanmefen.jijiahui.waibao.ui.activity.microdecoration.model;

public class ReservationSubject {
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
     * Typed as String here, unlike the boolean in ReservationDetailSubject, so code that copies
     * between the two must convert it.
     */
    public String isSigned;
    public int appointId;
}
