// Stand-in for the smart-home SDK's base entry point: the event bus.
package com.tuya.smart.android.base;

import com.tuya.smart.android.base.event.EventBus;

public class TuyaSmartSdk {
    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
