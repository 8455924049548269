// Stand-in for the smart-home SDK's view helper.
package com.tuya.smart.utils;

import android.view.View;

public class ViewUtils {
    public static void setViewVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setViewGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
