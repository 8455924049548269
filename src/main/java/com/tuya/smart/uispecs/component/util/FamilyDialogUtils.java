package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * The UI kit's dialogs of the family and scene pages.
 */
public class FamilyDialogUtils {

    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();
    }

    public interface InputDialogListener {
        /**
         * The dialog closes when this returns true.
         */
        boolean onConfirm(String text);

        void onCancel();
    }

    /**
     * A message with one button; the listener (may be null) hears of it.
     */
    public static void showConfirmDialog(Activity activity, String title, String message, String confirmText,
                                         final ConfirmAndCancelListener listener) {
        new AlertDialog.Builder(activity)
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
     * A message with the platform's OK and Cancel buttons.
     */
    public static void showDefaultConfirmAndCancelDialog(Activity activity, String title, String message,
                                                         final ConfirmAndCancelListener listener) {
        new AlertDialog.Builder(activity)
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
     * A one-line text field holding text, with hint shown while it is empty.
     */
    public static void simpleInputDialog(Activity activity, String title, String hint, String text, String cancelText,
                                         String confirmText, final InputDialogListener listener) {
        final EditText editText = new EditText(activity);
        editText.setSingleLine();
        editText.setHint(hint);
        editText.setText(text);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(confirmText, null)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener.onConfirm(editText.getText().toString())) {
                    dialog.dismiss();
                }
            }
        });
    }
}
