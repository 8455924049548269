// Stand-in for the smart-home SDK's bottom dialog helper.
package com.tuyasmart.stencil.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

public class DialogUtil {
    /** Shows the layout as the dialog's content, full width at the bottom of the screen. */
    public static void customBottomDialog(Dialog dialog, LinearLayout layout, Context context) {
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
