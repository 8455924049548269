// Stand-in for the smart-home SDK's raw data a device sent over the transfer channel.
package com.tuya.smart.home.sdk.bean;

import java.io.Serializable;

public class TransferDataBean implements Serializable {
    private String devId;
    private byte[] data;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
