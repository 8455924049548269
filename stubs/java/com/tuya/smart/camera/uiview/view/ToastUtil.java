// Stand-in for the camera SDK's toast helper.
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
