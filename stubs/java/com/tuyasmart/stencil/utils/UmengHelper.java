// Stand-in for the smart-home SDK's analytics helper: events and errors are logged only.
package com.tuyasmart.stencil.utils;

import android.content.Context;
import android.util.Log;

public class UmengHelper {
    public static void event(Context context, String eventId) {
        Log.d("UmengHelper", eventId);
    }

    public static void error(Context context, Throwable error) {
        Log.e("UmengHelper", "error", error);
    }
}
