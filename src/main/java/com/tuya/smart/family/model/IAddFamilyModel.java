package com.tuya.smart.family.model;

import java.util.List;

public interface IAddFamilyModel {

    /**
     * The room names offered for a new home.
     */
    void getRoomList();

    void createFamily(String familyName, double lat, double lon, String address, List<String> rooms);

    /**
     * isUpdateRoom: the rooms named that the home lacks are added.
     */
    void updateFamily(long familyId, String familyName, double lat, double lon, String address, List<String> rooms,
                      boolean isUpdateRoom);
}
