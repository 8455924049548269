/*
 * Immutable value that Wifi.getScanResults builds for one network name. It holds the strongest
 * access point's 0–3 level and its frequency, plus the security kind derived from its capability
 * string.
 */
package com.tuya.smart.deviceconfig.wifi.utils;

/**
 * A network seen by the last Wi-Fi scan.
 */
public class WifiScanResult {
    private final String ssid;
    private final int level;
    private final int frequency;
    private final WifiEncryptType encryptType;

    public WifiScanResult(String ssid, int level, int frequency, WifiEncryptType encryptType) {
        this.ssid = ssid;
        this.level = level;
        this.frequency = frequency;
        this.encryptType = encryptType;
    }

    public String getSsid() {
        return ssid;
    }

    /** Signal strength, 0 (weak) to 3 (strong). */
    public int getLevel() {
        return level;
    }

    /** MHz. */
    public int getFrequency() {
        return frequency;
    }

    public WifiEncryptType getEncryptType() {
        return encryptType;
    }
}
