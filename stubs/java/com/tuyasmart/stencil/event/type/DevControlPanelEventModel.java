// Stand-in for the smart-home SDK's "open this device's panel" event.
package com.tuyasmart.stencil.event.type;

public class DevControlPanelEventModel {
    private final String mGwId;

    public DevControlPanelEventModel(String gwId) {
        mGwId = gwId;
    }

    public String getGwId() {
        return mGwId;
    }
}
