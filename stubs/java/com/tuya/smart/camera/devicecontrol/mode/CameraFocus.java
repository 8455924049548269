// Stand-in for the camera SDK's zoom direction, with its data-point value.
package com.tuya.smart.camera.devicecontrol.mode;

public enum CameraFocus {
    NEAR("0"), FAR("1");

    private final String dpValue;

    CameraFocus(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
