/*
 * Holds one recognition event, a face seen at a time in milliseconds, whose identity is its
 * numeric id alone.
 */
package com.tuya.smart.ipc.recognition.bean;

/**
 * One recognition of a face at time (ms); records are the same when their ids are.
 */
public class FaceRecordBean {
    private long id;
    private String faceId;
    private String path;
    private long time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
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

    @Override
    public boolean equals(Object o) {
        // Only the ids are compared, so List.remove can find a stored record through any object
        // with the same id.
        return o instanceof FaceRecordBean && ((FaceRecordBean) o).id == id;
    }

    @Override
    public int hashCode() {
        // XORs the high 32 bits of the 64-bit id into the low 32 bits, as Long.hashCode does, so
        // objects that are equal by id share a hash. Example: id 5 gives 5.
        return (int) (id ^ (id >>> 32));
    }
}
