// Stand-in for the smart-home SDK's robot-vacuum cloud-storage config callback.
package com.tuya.smart.android.sweeper;

public interface ITuyaCloudConfigCallback {
    void onConfigSuccess(String bucket);

    void onConfigError(String code, String error);
}
