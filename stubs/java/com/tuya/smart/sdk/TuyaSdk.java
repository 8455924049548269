// Stand-in for the smart-home SDK's entry point: the application and the event bus.
package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.smart.android.base.event.EventBus;
import com.tuya.smart.api.MicroContext;

public class TuyaSdk {
    public static Application getApplication() {
        return MicroContext.getApplication();
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
