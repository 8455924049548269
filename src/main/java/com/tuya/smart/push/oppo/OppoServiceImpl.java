package com.tuya.smart.push.oppo;

import android.os.Build;

import com.tuya.smart.push.api.OppoService;

/**
 * The OPPO channel is offered on OPPO phones only.
 */
public class OppoServiceImpl extends OppoService {

    @Override
    public boolean isSupportOppoPush() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
