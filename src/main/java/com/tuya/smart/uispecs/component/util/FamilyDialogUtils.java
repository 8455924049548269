package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * The UI kit's dialogs of the family, home, scene and camera pages.
 */
public final class FamilyDialogUtils {

    public interface InputDialogListener {
        /**
         * @return true to close the dialog
         */
        boolean onConfirm(String text);

        void onCancel();
    }

    private FamilyDialogUtils() {
    }

    /**
     * A message with OK and Cancel that only closes.
     */
    public static void showConfirmAndCancelDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * A text field holding text; the confirm button hands the text to the listener, which says
     * whether the dialog closes.
     */
    public static void simpleInputDialog(Activity activity, String title, String message, String text, String cancel,
                                         String confirm, final InputDialogListener listener) {
        final EditText input = new EditText(activity);
        input.setText(text);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(input)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton(confirm, null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener.onConfirm(input.getText().toString().trim())) {
                    dialog.dismiss();
                }
            }
        });
    }
}
