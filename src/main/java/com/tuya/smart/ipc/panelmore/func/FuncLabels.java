package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

/**
 * Names a data-point value from a string array whose index is the value ("0", "1", ... or a number).
 */
final class FuncLabels {
    private FuncLabels() {
    }

    static String label(Context context, int arrayResId, Object value) {
        String[] names = context.getResources().getStringArray(arrayResId);
        try {
            int index = Integer.parseInt(String.valueOf(value));
            return index >= 0 && index < names.length ? names[index] : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
