// Stand-in for the smart-home SDK's dialog helper.
package com.tuya.smart.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class DialogUtil {
    /** A message with confirm and cancel; the listener hears only the confirm. */
    public static AlertDialog simpleTipDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** A confirm and cancel dialog; the listener hears only the confirm. */
    public static AlertDialog simpleConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return simpleTipDialog(context, message, listener);
    }

    /** A dialog with the given buttons (an empty label leaves the button out); the listener hears every button. */
    public static AlertDialog customDialog(Context context, String title, String message, String positive, String negative,
                                           String neutral, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, listener);
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, listener);
        }
        if (!TextUtils.isEmpty(neutral)) {
            builder.setNeutralButton(neutral, listener);
        }
        return builder.show();
    }
}
