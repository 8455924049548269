// Stand-in for the smart-home SDK's entry point: the application and the event bus.
package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.smart.android.base.event.EventBus;
import com.tuya.smart.api.MicroContext;
import com.tuyasmart.stencil.utils.CountryUtils;

public class TuyaSdk {
    public static Application getApplication() {
        return MicroContext.getApplication();
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /** True when the signed-in account's phone number is outside China. */
    public static boolean isForeginAccount() {
        return CountryUtils.isForeign();
    }
}
