// Stand-in for the camera SDK's peer-to-peer module: one camera object per device.
package com.tuya.smart.camera.ipccamerasdk;

import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.ipccamerasdk.p2p.TuyaP2PCamera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One camera object per device, all released together.
 */
public class IPCTuyaP2PCamera {
    private static final Map<String, ICameraP2P> CAMERAS = new HashMap<>();

    public static synchronized ICameraP2P createCamera(String devId) {
        ICameraP2P camera = CAMERAS.get(devId);
        if (camera == null) {
            camera = new TuyaP2PCamera(devId);
            CAMERAS.put(devId, camera);
        }
        return camera;
    }

    public static synchronized void deAllModule() {
        for (ICameraP2P camera : new ArrayList<>(CAMERAS.values())) {
            camera.destroyP2P();
        }
        CAMERAS.clear();
    }
}
