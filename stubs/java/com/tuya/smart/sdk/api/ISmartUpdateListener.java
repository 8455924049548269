// Stand-in for the smart-home SDK's "scenes changed" listener.
package com.tuya.smart.sdk.api;

public interface ISmartUpdateListener {
    void onSmartUpdateListener();
}
