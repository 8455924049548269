/*
 * Carries one face through the face grids and between screens. It is Serializable so a list of
 * them can travel in Intent extras, as the merge screen reads from "list". status is the only
 * field that can change after construction.
 */
package com.tuya.smart.ipc.recognition.adapter.item;

import java.io.Serializable;

/**
 * A face in the face grids, with its selection state.
 */
public class FaceDetectItem implements Serializable {
    public enum STATUS {
        /**
         * UNDERMINED means not selected and DELETED_SELECTED means selected, on both the delete
         * and the merge screens.
         */
        UNDERMINED, DELETED_SELECTED
    }

    private final String name;
    private final String path;
    /**
     * Toggled by FaceDetectAdapter and reset by CameraDeleteOrMergeFaceModel.
     */
    private STATUS status;
    private final String id;
    private final int type;
    private final String encryption;

    public FaceDetectItem(String name, String path, STATUS status, String id, int type, String encryption) {
        this.name = name;
        this.path = path;
        this.status = status;
        this.id = id;
        this.type = type;
        this.encryption = encryption;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getEncryption() {
        return encryption;
    }
}
