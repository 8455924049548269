package com.tuya.smart.ipc.localphotovideo.bean;

/**
 * A photo or video of the album, taken at createTime (ms), and whether it is selected.
 */
public class MediaBean {
    private final String path;
    private final long createTime;
    private boolean isSelect;

    public MediaBean(String path, long createTime) {
        this.path = path;
        this.createTime = createTime;
    }

    public String getPath() {
        return path;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isVideo() {
        return path != null && path.endsWith(".mp4");
    }
}
