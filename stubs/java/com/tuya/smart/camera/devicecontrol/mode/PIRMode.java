// Stand-in for the camera SDK's PIR (body heat) sensitivity, with its data-point value.
package com.tuya.smart.camera.devicecontrol.mode;

public enum PIRMode {
    CLOSE("0"), LOW("1"), MID("2"), HIGH("3");

    private final String dpValue;

    PIRMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
