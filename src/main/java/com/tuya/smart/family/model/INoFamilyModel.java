package com.tuya.smart.family.model;

import java.util.List;

public interface INoFamilyModel {

    /**
     * The homes the user is invited to and has not answered.
     */
    void getWaitingFamily();

    void createFamily(String familyName, double lat, double lon, String address, List<String> rooms);
}
