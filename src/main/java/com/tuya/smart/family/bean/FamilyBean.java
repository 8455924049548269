/*
 * A Serializable holder passed between pages as an intent extra; UpdateNameActivity reads only its
 * homeId. AddFamilyModel builds it from the SDK's home bean through
 * FamilyManageModel.toFamilyBean.
 */
package com.tuya.smart.family.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A home as the family pages show it: name, place, rooms, and the user's status in it (1 invited,
 * 2 joined, 3 refused).
 */
public class FamilyBean implements Serializable {

    private long homeId;
    private String familyName;
    /**
     * Stored as separate doubles; AddFamilyModel passes longitude before latitude to the SDK.
     */
    private double lon;
    private double lat;
    private String address;
    /**
     * May be null. The getter returns this same list, so a caller's edits change the bean.
     */
    private List<TRoomBean> rooms;
    private int familyStatus;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<TRoomBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<TRoomBean> rooms) {
        this.rooms = rooms;
    }

    public int getFamilyStatus() {
        return familyStatus;
    }

    public void setFamilyStatus(int familyStatus) {
        this.familyStatus = familyStatus;
    }
}
