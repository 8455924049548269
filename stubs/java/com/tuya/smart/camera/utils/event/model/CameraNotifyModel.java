// Stand-in for the camera SDK's camera event.
package com.tuya.smart.camera.utils.event.model;

/**
 * What happened to which device, with a status (1 done, 2 failed) and a payload.
 */
public class CameraNotifyModel {
    public enum ACTION {
        CONNECT, DEVICE_REMOVE, DEVICE_UPDATE, FIRMWARE_UPGRADE, MOTION_TRACKING, NETWORK_STATUS, NVR_PREVIEW, PIR, SLEEP
    }

    public enum SUB_ACTION {
        NONE, ALL_TIME, START, STOP, REQUEST_STATUS
    }

    private final String devId;
    private final ACTION action;
    private final SUB_ACTION subAction;
    private final int status;
    private final Object obj;

    public CameraNotifyModel(String devId, ACTION action, SUB_ACTION subAction, int status, Object obj) {
        this.devId = devId;
        this.action = action;
        this.subAction = subAction;
        this.status = status;
        this.obj = obj;
    }

    public String getDevId() {
        return devId;
    }

    public ACTION getAction() {
        return action;
    }

    public SUB_ACTION getSubAction() {
        return subAction;
    }

    public int getStatus() {
        return status;
    }

    public Object getObj() {
        return obj;
    }
}
