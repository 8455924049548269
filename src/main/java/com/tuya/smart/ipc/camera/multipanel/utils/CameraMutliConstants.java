package com.tuya.smart.ipc.camera.multipanel.utils;

/**
 * Messages of the multi-camera panel.
 */
public class CameraMutliConstants {
    /** A recorder's preview started (arg1 0) or not (1). */
    public static final int MSG_IS_PREVIEW = 3201;
    /** A camera's connection ended; obj is its device id. */
    public static final int RESET_OPERATION = 3202;
    /** A camera went to sleep; obj is its device id. */
    public static final int MULTI_VIEW_ITEM_SLEEP = 3203;
}
