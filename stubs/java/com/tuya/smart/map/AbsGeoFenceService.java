// Stand-in for the smart-home framework's geofence service: keeps the geofences of geofence scene
// conditions by id (the stand-in does no location tracking).
package com.tuya.smart.map;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.callback.OnTuyaGeoFenceStatusListener;

import java.util.HashMap;
import java.util.Map;

public class AbsGeoFenceService extends MicroService {
    private final Map<String, LocationInfo> mFences = new HashMap<>();

    /** type: the condition kind (enter or leave). */
    public void addGeoFence(int type, LocationInfo location, OnTuyaGeoFenceStatusListener listener) {
        boolean ok = location != null && location.getGeoFenceId() != null && location.getLat() != null && location.getLng() != null;
        if (ok) {
            synchronized (mFences) {
                mFences.put(location.getGeoFenceId(), location);
            }
        }
        report(ok, "invalid geofence", listener);
    }

    public void removeGeoFence(String geoFenceId, OnTuyaGeoFenceStatusListener listener) {
        boolean ok;
        synchronized (mFences) {
            ok = mFences.remove(geoFenceId) != null;
        }
        report(ok, "no geofence " + geoFenceId, listener);
    }

    private static void report(final boolean ok, final String error, final OnTuyaGeoFenceStatusListener listener) {
        if (listener == null) {
            return;
        }
        TuyaCloud.getInstance().post(() -> {
            if (ok) {
                listener.onSuccess();
            } else {
                listener.onFail(new IllegalArgumentException(error));
            }
        });
    }
}
