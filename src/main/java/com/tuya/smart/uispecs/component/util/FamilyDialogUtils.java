package com.tuya.smart.uispecs.component.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.IContentManager;

/**
 * The dialogs of the family, device and voice pages.
 */
public final class FamilyDialogUtils {

    public interface ConfirmListener {
        void onConfirmClick();
    }

    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();
    }

    private FamilyDialogUtils() {
    }

    /**
     * OK and Cancel; OK calls the listener.
     */
    public static void showConfirmAndCancelDialog(Context context, String title, String message, final ConfirmListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirmClick();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * OK and Cancel, each reported to the listener.
     */
    public static void showConfirmAndCancelDialog(Context context, String title, String message, final ConfirmAndCancelListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirmClick();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancelClick();
                    }
                })
                .show();
    }

    /**
     * A button with an empty text is left out. Each button closes the dialog only when its
     * listener method returns true.
     */
    public static void showConfirmAndCancelDialog(Context context, String title, String message, String confirmText,
                                                  String cancelText, boolean cancelable, BooleanConfirmAndCancelListener listener) {
        showCustomDialog(context, title, message, confirmText, cancelText, cancelable, null, listener);
    }

    /**
     * As showConfirmAndCancelDialog, with a view of the caller's below the message.
     */
    public static void showCustomDialog(Context context, String title, String message, String confirmText,
                                        String cancelText, boolean cancelable, View view,
                                        final BooleanConfirmAndCancelListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(view)
                .setCancelable(cancelable);
        if (!TextUtils.isEmpty(confirmText)) {
            builder.setPositiveButton(confirmText, null);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, null);
        }
        final AlertDialog dialog = builder.show();
        if (!TextUtils.isEmpty(confirmText)) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null || listener.onConfirm(null)) {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(cancelText)) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null || listener.onCancel(null)) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * A message with one button; the listener (may be null) hears of it, or of the dialog being
     * cancelled.
     */
    public static void showConfirmDialog(Context context, String title, String message, String confirmText,
                                         final ConfirmAndCancelListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirmClick();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancelClick();
                        }
                    }
                })
                .show();
    }

    /**
     * A titled dialog showing a content manager's view; the manager is released when it closes.
     */
    public static Dialog showContentDialog(Context context, String title, final IContentManager manager) {
        Dialog dialog = new Dialog(context);
        dialog.setTitle(title);
        dialog.setContentView(manager.getContentView(dialog));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                manager.onDestroy();
            }
        });
        dialog.show();
        return dialog;
    }
}
