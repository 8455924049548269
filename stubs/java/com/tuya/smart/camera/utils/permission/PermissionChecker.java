// Stand-in for the camera SDK's permission helper.
package com.tuya.smart.camera.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.utils.ToastUtil;

/**
 * Asks an activity for a missing permission and tells the user why.
 */
public class PermissionChecker {
    public static boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(MicroContext.getApplication(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** True when granted; otherwise asks for it and shows the tip. */
    public static boolean requestPermission(Context context, String permission, int requestCode, int tipResId) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
        ToastUtil.shortToast(context, tipResId);
        return false;
    }
}
