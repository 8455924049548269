/*
 * Security kinds that the scan list reports and connectWifi configures.
 */
package com.tuya.smart.deviceconfig.wifi.utils;

public enum WifiEncryptType {
    OPEN, WEP, WPA
}
