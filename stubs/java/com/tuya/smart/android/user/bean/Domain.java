// Stand-in for the smart-home SDK's account region.
package com.tuya.smart.android.user.bean;

import java.io.Serializable;

public class Domain implements Serializable {
    private String regionCode;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
