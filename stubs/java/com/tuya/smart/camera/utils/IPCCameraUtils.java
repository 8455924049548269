// Stand-in for the camera SDK's file paths: the app's album folder per device.
package com.tuya.smart.camera.utils;

import com.tuya.smart.api.MicroContext;

import java.io.File;

/**
 * Snapshots and recordings of a camera go to the app's album folder, one folder per device.
 */
public class IPCCameraUtils {
    public static String recordPath(String devId) {
        File dir = new File(MicroContext.getApplication().getFilesDir(), "album/" + devId);
        dir.mkdirs();
        return dir.getPath() + "/";
    }

    public static String recordSnapshotPath(String devId) {
        return recordPath(devId);
    }
}
