package com.tuya.smart.ipc.recognition.bean;

/**
 * A new face, seen at time (ms), waiting to be confirmed.
 */
public class FacePhoto {
    private String id;
    private String path;
    private long time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
