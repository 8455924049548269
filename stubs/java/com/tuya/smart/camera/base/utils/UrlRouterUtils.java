// Stand-in for the camera SDK's page router, over the framework router.
package com.tuya.smart.camera.base.utils;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;

/**
 * The camera pages go through the framework router by route name (extra "extra_camera_uuid" is the
 * device id), web pages by their url.
 */
public class UrlRouterUtils {
    private static void go(Context context, String route, String devId, int themeId) {
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", devId);
        extras.putInt("extra_theme_id", themeId);
        UrlRouter.execute(UrlRouter.makeBuilder(context, route, extras));
    }

    public static void gotoOTAPanel(Context context, String devId, int themeId) {
        go(context, "ota", devId, themeId);
    }

    public static void gotoCameraStationStorageActivity(Context context, String devId) {
        go(context, "camera_station_storage", devId, Constants.mCurrentThemeId);
    }

    public static void gotoOldCameraMotionActivity(Context context, String devId, int themeId) {
        go(context, "camera_motion_monitor", devId, themeId);
    }

    public static void gotoFaceRecogition(Context context, String devId, int themeId) {
        go(context, "camera_face_recognition", devId, themeId);
    }

    public static void gotoCloudHybridActivity(String url) {
        UrlRouter.execute(MicroContext.getApplication(), url);
    }
}
