package com.tuya.smart.ipc.recognition.bean;

/**
 * The device's AI (face recognition) service: status 1 while subscribed, 0 otherwise.
 */
public class FaceServiceStatueBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
