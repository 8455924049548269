/*
 * Keeps at most one non-cancelable full-page progress dialog in a static field. Showing a new one
 * first hides the old one, and hiding dismisses the dialog if it is showing and then forgets it.
 */
package com.tuya.smart.uispecs.component;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A loading indicator over the whole page; one at a time.
 */
public class ProgressUtils {
    private static ProgressDialog sDialog;

    public static void showLoadingViewFullPage(Context context) {
        // Any earlier dialog is dismissed first, so a second call replaces the dialog instead of
        // stacking another on top.
        hideLoadingViewFullPage();
        sDialog = new ProgressDialog(context);
        // Back cannot close it, so it stays up until hideLoadingViewFullPage is called.
        sDialog.setCancelable(false);
        sDialog.show();
    }

    public static void hideLoadingViewFullPage() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            // The field is cleared even when the dialog was no longer showing, so the next hide
            // does nothing.
            sDialog = null;
        }
    }
}
