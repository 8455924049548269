/*
 * One device's latest warning as fastjson reads it from the cloud, with plain getters and setters
 * for id, device, time and level.
 */
package com.tuya.smart.homepage.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The latest unread warning of a device; id is the warning id the cloud marks read.
 */
public class WarnBean {
    /**
     * fastjson also fills id from a field named lastProdWarnId, so either name in the response
     * sets it.
     */
    @JSONField(alternateNames = {"lastProdWarnId"})
    private long id;
    private String devId;
    private long latestWarnTime;
    private int warnLevel;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getLatestWarnTime() {
        return latestWarnTime;
    }

    public void setLatestWarnTime(long latestWarnTime) {
        this.latestWarnTime = latestWarnTime;
    }

    public int getWarnLevel() {
        return warnLevel;
    }

    public void setWarnLevel(int warnLevel) {
        this.warnLevel = warnLevel;
    }
}
