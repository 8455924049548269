// Stand-in for the smart-home SDK's devices this user shares with another one.
package com.tuya.smart.home.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class ShareSentUserDetailBean implements Serializable {
    private long memberId;
    private String nameWithoutRemark;
    private String remarkName;
    private String mobile;
    private List<DeviceShareBean> devices;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getNameWithoutRemark() {
        return nameWithoutRemark;
    }

    public void setNameWithoutRemark(String nameWithoutRemark) {
        this.nameWithoutRemark = nameWithoutRemark;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<DeviceShareBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceShareBean> devices) {
        this.devices = devices;
    }
}
