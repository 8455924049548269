// Stand-in for the smart-home SDK's geofence result callback.
package com.tuya.smart.map.callback;

public interface OnTuyaGeoFenceStatusListener {
    void onSuccess();

    void onFail(Exception e);
}
