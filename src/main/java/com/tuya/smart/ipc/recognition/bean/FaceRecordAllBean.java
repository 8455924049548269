package com.tuya.smart.ipc.recognition.bean;

/**
 * A recognition record of the home's cameras, with the recognized face's name.
 */
public class FaceRecordAllBean extends FaceRecordBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
