// Stand-in for the smart-home SDK's storage paths.
package com.tuyasmart.stencil.utils;

import com.tuya.smart.api.MicroContext;

import java.io.File;

public class StorageUtil {
    /** A cache folder that may be cleared, ending with a separator. */
    public static String getTuyaDeletableCacheDirectory() {
        File dir = new File(MicroContext.getApplication().getCacheDir(), "tuya");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
