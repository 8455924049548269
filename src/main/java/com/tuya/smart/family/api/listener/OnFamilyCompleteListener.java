package com.tuya.smart.family.api.listener;

import java.util.List;

/**
 * Told when a home's name, place or rooms were filled in.
 */
public interface OnFamilyCompleteListener {
    void onFamilyUpdated(long homeId, String name, double lon, double lat, String geoName, List<String> rooms);
}
