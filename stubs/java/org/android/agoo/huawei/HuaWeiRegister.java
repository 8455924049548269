// Stand-in for the agoo Huawei push channel (push service): nothing to register with here.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {

    public static void register(Application application) {
        Log.d("HuaWeiRegister", "no Huawei push service on this device");
    }
}
