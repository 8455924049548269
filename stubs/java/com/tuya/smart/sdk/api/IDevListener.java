// Stand-in for the smart-home SDK's device listener.
package com.tuya.smart.sdk.api;

public interface IDevListener {
    void onDpUpdate(String devId, String dps);

    void onRemoved(String devId);

    void onDevInfoUpdate(String devId);
}
