// Stand-in for the smart-home SDK's device or group position in a home's order.
package com.tuya.smart.home.sdk.bean;

import java.io.Serializable;

public class DeviceAndGroupInHomeBean implements Serializable {
    private String bizId;
    private int bizType;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }
}
