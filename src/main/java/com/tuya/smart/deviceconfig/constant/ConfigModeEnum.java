package com.tuya.smart.deviceconfig.constant;

/**
 * How a device is paired: EZ (the phone broadcasts the network to the device) or AP (the phone
 * joins the device's own hotspot).
 */
public enum ConfigModeEnum {
    EZ, AP
}
