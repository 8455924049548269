// Stand-in for the agoo Xiaomi push channel (push service): nothing to register with here.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
        Log.d("MiPushRegistar", "no Xiaomi push service on this device");
    }
}
