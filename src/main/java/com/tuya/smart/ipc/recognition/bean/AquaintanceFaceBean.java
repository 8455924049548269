/*
 * Holds one face from AIBusiness.getAquaintanceFace's list response.
 * CameraDeleteOrMergeFaceModel.updateList copies all five fields into an unselected
 * FaceDetectItem.
 */
package com.tuya.smart.ipc.recognition.bean;

/**
 * A face the home's cameras know: type 0 a family member, 1 a stranger.
 */
public class AquaintanceFaceBean {
    private String id;
    private String name;
    private String path;
    /**
     * Copied as is into FaceDetectItem's type.
     */
    private int type;
    private String encryption;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }
}
