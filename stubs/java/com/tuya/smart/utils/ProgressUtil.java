// Stand-in for the smart-home SDK's loading dialog.
package com.tuya.smart.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressUtil {
    private static ProgressDialog sDialog;

    public static void showLoading(Context context, String message) {
        hideLoading();
        sDialog = new ProgressDialog(context);
        sDialog.setMessage(message);
        sDialog.setCancelable(false);
        try {
            sDialog.show();
        } catch (RuntimeException e) {
            // Not an activity context, or the activity is going away.
            sDialog = null;
        }
    }

    public static void hideLoading() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                try {
                    sDialog.dismiss();
                } catch (RuntimeException e) {
                    // The window is already gone.
                }
            }
            sDialog = null;
        }
    }
}
