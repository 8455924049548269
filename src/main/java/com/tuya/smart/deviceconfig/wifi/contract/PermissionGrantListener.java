package com.tuya.smart.deviceconfig.wifi.contract;

/**
 * Told when the permission the page asked for (location, to read Wi-Fi names) is granted.
 */
public interface PermissionGrantListener {
    void onPermissionGrant();
}
