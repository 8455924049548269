// Stand-in for the camera SDK's shared settings: the panel theme (0, the light one).
package com.tuya.smart.camera.base.utils;

public class Constants {
    public static int mCurrentThemeId = 0;
}
