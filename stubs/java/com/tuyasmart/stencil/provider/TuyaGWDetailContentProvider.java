// Stand-in for the smart-home SDK's cache paths.
package com.tuyasmart.stencil.provider;

public class TuyaGWDetailContentProvider {
    /** Folder for avatar pictures, under StorageUtil.getTuyaDeletableCacheDirectory(). */
    public static final String CACHE_HEADPIC_PATH = "headpic";
}
