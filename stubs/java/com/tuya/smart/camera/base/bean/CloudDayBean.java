// Stand-in for the camera SDK's cloud-storage day: the day's label and its bounds in seconds.
package com.tuya.smart.camera.base.bean;

public class CloudDayBean {
    public enum STATUS {
        SELECT, UN_SELECT
    }

    private String uploadDay;
    private long currentStartDayTime;
    private long currentDayEndTime;
    private STATUS status = STATUS.UN_SELECT;

    public String getUploadDay() {
        return uploadDay;
    }

    public void setUploadDay(String uploadDay) {
        this.uploadDay = uploadDay;
    }

    public long getCurrentStartDayTime() {
        return currentStartDayTime;
    }

    public void setCurrentStartDayTime(long currentStartDayTime) {
        this.currentStartDayTime = currentStartDayTime;
    }

    public long getCurrentDayEndTime() {
        return currentDayEndTime;
    }

    public void setCurrentDayEndTime(long currentDayEndTime) {
        this.currentDayEndTime = currentDayEndTime;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }
}
