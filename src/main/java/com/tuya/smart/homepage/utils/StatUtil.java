package com.tuya.smart.homepage.utils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.statapi.StatService;

/**
 * Sends usage events to the statistics service, when one is registered.
 */
public final class StatUtil {
    private StatUtil() {
    }

    public static void setStatEvent(String eventId) {
        StatService service = MicroContext.findServiceByInterface(StatService.class.getName());
        if (service != null) {
            service.event(eventId);
        }
    }
}
