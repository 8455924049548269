// Stand-in for the camera SDK's motion-detection sensitivity, with its data-point value.
package com.tuya.smart.camera.devicecontrol.mode;

public enum MotionMonitorSensitivityMode {
    LOW("0"), MIDDLE("1"), HIGH("2");

    private final String dpValue;

    MotionMonitorSensitivityMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
