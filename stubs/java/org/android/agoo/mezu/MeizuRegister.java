// Stand-in for the agoo Meizu push channel (push service): nothing to register with here.
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
        Log.d("MeizuRegister", "no Meizu push service on this device");
    }
}
